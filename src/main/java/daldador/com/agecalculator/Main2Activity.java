/*
 * Shows the about screen: onCreate lets the base class restore saved state first, then inflates
 * activity_main2 as the whole content view.
 */
package daldador.com.agecalculator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The About screen that MainActivity's menu opens. It says what the app does.
 */
public class Main2Activity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
    }

}
