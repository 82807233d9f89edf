/*
 * Computes an age in years, months and days between a birth date and a current date, each entered
 * as day, month and year text fields. onCreate fills the current-date fields with today's date,
 * loads a banner ad and wires two buttons that open date-picker dialogs to fill either the current
 * or the birth fields. calculate parses and range-checks all six fields one at a time, rejects a
 * birth date after the current date, then builds the result by borrowing a month or a year
 * wherever the current day or month falls short, and shows the result rows. reset clears the birth
 * fields, hides the results and puts today's date back. The options menu opens a second screen
 * from its about item.
 */
package daldador.com.agecalculator;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity
{

    /**
     * Both picker buttons store the dialog they build in datePickerDialog, so it holds whichever
     * dialog was opened last.
     */
    private DatePickerDialog datePickerDialog,secondDatePickerDialog;
    /**
     * These fields hold 1-based months (1 to 12), unlike Calendar's 0-based month. Each handler
     * looks them up again with findViewById before use. The current-date fields are set in
     * onCreate; the birth fields stay null until the birth picker is clicked or calculate runs.
     */
    private EditText birthDayField,birthMonthField,birthYearField,currentDayField,currentMonthField,currentYearField;
    private Button resultButton,pickBirthDateButton,pickCurrentDateButton;
    private TextView resultTitle,Date,Date0;
    /**
     * The result rows are shown by a successful calculate and hidden again by reset.
     */
    private TableRow resultRow1,resultRow2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView adds the content, so these
        // two calls cannot swap.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        pickCurrentDateButton = findViewById(R.id.pd);
        pickBirthDateButton = findViewById(R.id.db);
        // A banner ad is requested as soon as the screen is created, independent of any input.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Calendar.getInstance gives the current time in the default time zone. Its MONTH field
        // counts from 0, so it needs the +1 below.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);


        currentDayField = findViewById(R.id.editText0);
        currentMonthField = findViewById(R.id.editText01);
        currentYearField = findViewById(R.id.editText02);
        // Formatting an int with "##.##" writes the plain digits with no padding or fraction: day
        // 7 shows as 7 and 2023 as 2023.
        currentDayField.setText(new DecimalFormat("##.##").format(mDay));
        currentMonthField.setText(new DecimalFormat("##.##").format(mMonth + 1));
        currentYearField.setText(new DecimalFormat("##.##").format(mYear));


        // The current-date button first resets the fields to today and then lets the user pick
        // another date.
        pickCurrentDateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Today is read again on each click, so the dialog always opens on today's date
                // and the fields are reset to it first. If the dialog is cancelled, onDateSet
                // never runs and the fields keep today's date rather than any date typed earlier.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                currentDayField = findViewById(R.id.editText0);
                currentMonthField = findViewById(R.id.editText01);
                currentYearField = findViewById(R.id.editText02);
                currentDayField.setText(new DecimalFormat("##.##").format(mDay));
                currentMonthField.setText(new DecimalFormat("##.##").format(mMonth + 1));
                currentYearField.setText(new DecimalFormat("##.##").format(mYear));

                // DatePickerDialog takes and returns a 0-based month, which is why the listener
                // adds 1 before writing the month field.
                datePickerDialog = new DatePickerDialog(MainActivity.this, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        currentDayField.setText(new DecimalFormat("##.##").format(dayOfMonth));
                        currentMonthField.setText(new DecimalFormat("##.##").format(monthOfYear + 1));
                        currentYearField.setText(new DecimalFormat("##.##").format(year));
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });


        // The birth-date button opens a picker that starts on today's date, not on any birth date
        // already entered.
        pickBirthDateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                // Looking up the birth fields here also makes them non-null for reset, even if
                // calculate has never run.
                birthDayField = findViewById(R.id.editText1);
                birthMonthField = findViewById(R.id.editText2);
                birthYearField = findViewById(R.id.editText3);
                currentDayField = findViewById(R.id.editText0);
                currentMonthField = findViewById(R.id.editText01);
                currentYearField = findViewById(R.id.editText02);

                datePickerDialog = new DatePickerDialog(MainActivity.this, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        birthDayField.setText(new DecimalFormat("##.##").format(dayOfMonth));
                        birthMonthField.setText(new DecimalFormat("##.##").format(monthOfYear + 1));
                        birthYearField.setText(new DecimalFormat("##.##").format(year));
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
    }


    /**
     * calculate is public, returns void and takes one View, which is the form Android requires of
     * a handler named in a layout's onClick attribute.
     */
    public void calculate(View clickedButton)
    {
        // This catch handles a NumberFormatException from parsing the birth fields.
        // Integer.parseInt throws it for text that is not a whole number or that lies outside int
        // range.
        try
        {

            birthDayField = findViewById(R.id.editText1);
            // Emptiness is tested on trimmed text, and parsing below reads the trimmed text too.
            // Input with surrounding spaces is therefore accepted.
            String birthDayText = birthDayField.getText().toString().trim();
            // Fields are checked one at a time in nested branches. The first failing field gets an
            // error and the method ends there, so each tap marks at most one field.
            if(birthDayText.isEmpty())
            {
                birthDayField.setError("Enter Valid Date");
            }
            else
            {
                birthMonthField = findViewById(R.id.editText2);
                String birthMonthText = birthMonthField.getText().toString().trim();
                if(birthMonthText.isEmpty())
                {
                    birthMonthField.setError("Enter Valid Month");
                }
                else
                {
                    birthYearField = findViewById(R.id.editText3);
                    String birthYearText = birthYearField.getText().toString().trim();
                    if(birthYearText.isEmpty())
                    {
                        birthYearField.setError("Enter Valid Year");
                    }
                    else
                    {
                        int birthDay = Integer.parseInt(birthDayField.getText().toString().trim());
                        // The | is a boolean OR of two int comparisons, and both sides are
                        // evaluated. A day of 0 or one above 31 gets the error.
                        if(birthDay==0|birthDay>31)
                        {
                            birthDayField.setError("Enter Valid Date");
                        }
                        else
                        {
                            int birthMonth = Integer.parseInt(birthMonthField.getText().toString().trim());
                            // Months are 1-based here, so 0 and anything above 12 are rejected.
                            if(birthMonth==0|birthMonth>12)
                            {
                                birthMonthField.setError("Enter Valid Month");
                            }
                            else
                            {
                                int birthYear = Integer.parseInt(birthYearField.getText().toString().trim());
                                // Any year before 1900 is rejected, and that also covers 0.
                                if(birthYear==0|birthYear<1900)
                                {
                                    birthYearField.setError("Enter Valid year");
                                }
                                else
                                {
                                    // This inner try repeats the same checks for the current-date
                                    // fields and shows the same toast on a parse failure.
                                    try
                                    {
                                        currentDayField = findViewById(R.id.editText0);
                                        String currentDayText = currentDayField.getText().toString().trim();
                                        if (currentDayText.isEmpty()) {
                                            currentDayField.setError("Enter Valid Date");
                                        } else {
                                            currentMonthField = findViewById(R.id.editText01);
                                            String currentMonthText = currentMonthField.getText().toString().trim();
                                            if (currentMonthText.isEmpty()) {
                                                currentMonthField.setError("Enter Valid Month");
                                            } else {
                                                currentYearField = findViewById(R.id.editText02);
                                                String currentYearText = currentYearField.getText().toString().trim();
                                                if (currentYearText.isEmpty()) {
                                                    currentYearField.setError("Enter Valid Year");
                                                } else {
                                                    // The current day is parsed from the trimmed text,
                                                    // just as the birth day was.
                                                    int currentDay = Integer.parseInt(currentDayField.getText().toString().trim());
                                                    if (currentDay == 0 | currentDay > 31) {
                                                        currentDayField.setError("Enter Valid Date");
                                                    } else {
                                                        int currentMonth = Integer.parseInt(currentMonthField.getText().toString().trim());
                                                        if (currentMonth == 0 | currentMonth > 12) {
                                                            currentMonthField.setError("Enter Valid Month");
                                                        } else {
                                                            int currentYear = Integer.parseInt(currentYearField.getText().toString().trim());
                                                            if (currentYear == 0 | currentYear < 1900) {
                                                                currentYearField.setError("Enter Valid year");
                                                            } else {
                                                                // The result views are looked up only at this point,
                                                                // after every field has passed its checks.
                                                                resultTitle = findViewById(R.id.textView1);
                                                                resultRow1 = findViewById(R.id.tr1);
                                                                resultRow2 = findViewById(R.id.tr2);
                                                                resultButton = findViewById(R.id.button2);

                                                                TextView yearsView = findViewById(R.id.textView01);
                                                                TextView monthsView = findViewById(R.id.textView02);
                                                                TextView daysView = findViewById(R.id.textView03);

                                                                // d, m and y are the current date, kept short for the long comparisons below.
                                                                int d = currentDay;
                                                                int m = currentMonth;
                                                                int y = currentYear;
                                                                // These three branches reject a birth date after the
                                                                // current date by comparing year, then month within
                                                                // the same year, then day within the same month.
                                                                // Each one only shows a toast, and nothing is
                                                                // computed.
                                                                if (birthYear > y) {
                                                                    Toast.makeText(this, "Enter Valid Birth Date , Birth Date Should be less than or Equal to today's Date",
                                                                            Toast.LENGTH_LONG).show();
                                                                } else if (birthMonth > m & birthYear == y) {
                                                                    Toast.makeText(this, "Enter Valid Birth Date , Birth Date Should be less than or Equal to today's Date",
                                                                            Toast.LENGTH_LONG).show();
                                                                } else if (birthDay > d & birthYear == y & birthMonth == m) {
                                                                    Toast.makeText(this, "Enter Valid Birth Date , Birth Date Should be less than or Equal to today's Date",
                                                                            Toast.LENGTH_LONG).show();
                                                                } else {

                                                                    // number of days in the month before the current month
                                                                    int previousMonthDays = 30;
                                                                    // For current month m, months 1, 2, 4, 6, 8, 9 and
                                                                    // 11 come after December, January, March, May, July,
                                                                    // August and October, which have 31 days.
                                                                    if (m == 1|m == 2 | m == 4 | m == 6 | m == 8 | m == 9 | m == 11 | m == 0)
                                                                    {
                                                                        previousMonthDays = 31;
                                                                    }
                                                                    else

                                                                    {
                                                                        // When m is 3, February came before it. It gets 29
                                                                        // days when y is one of the listed years, every
                                                                        // fourth year from 1904 to 2096 (1900 is not in the
                                                                        // list), and 28 days otherwise.
                                                                        if (m == 3 & (y == 1904 | y == 1908 | y == 1912 | y == 1916 | y == 1920 | y == 1924 |
                                                                                y == 1928 | y == 1932 | y == 1936 | y == 1940 | y == 1944 | y == 1948 | y == 1952 |
                                                                                y == 1956 | y == 1960 | y == 1964 | y == 1968 | y == 1972 | y == 1976 | y == 1980 |
                                                                                y == 1984 | y == 1988 | y == 1992 | y == 1996 | y == 2000 | y == 2004 | y == 2008 |
                                                                                y == 2012 | y == 2016 | y == 2020 | y == 2024 | y == 2028 | y == 2032 | y == 2036 |
                                                                                y == 2040 | y == 2044 | y == 2048 | y == 2052 | y == 2056 | y == 2060 | y == 2064 |
                                                                                y == 2068 | y == 2072| y == 2076 | y == 2080| y == 2084 | y == 2088| y == 2092| y==2096))
                                                                        {
                                                                            previousMonthDays = 29;
                                                                        }
                                                                        else
                                                                        {
                                                                            if (m == 3)
                                                                            {
                                                                                previousMonthDays = 28;
                                                                            }
                                                                            else
                                                                            {
                                                                                // The remaining months 5, 7, 10 and 12 come after
                                                                                // April, June, September and November, which have 30
                                                                                // days.
                                                                                previousMonthDays = 30;
                                                                            }
                                                                        }
                                                                    }

                                                                    // Whole years start as the plain year difference.
                                                                    // One year comes off when the birth month has not
                                                                    // yet come around this year, or when it is the birth
                                                                    // month but the birth day has not come yet. Born
                                                                    // 15/8/1990 with today 10/5/2023: 2023 - 1990 = 33,
                                                                    // and since 5 < 8 it becomes 32.
                                                                    int age = y - birthYear;
                                                                    if (m < birthMonth & birthYear < y)
                                                                    {
                                                                        age = age - 1;
                                                                    } else if (d < birthDay & y > birthYear & m == birthMonth) {
                                                                        age = age - 1;
                                                                    }


                                                                    // Every case not matched below keeps the plain month
                                                                    // difference. That happens when the day is reached
                                                                    // in a later month, or when the birth month is
                                                                    // reached in a later year with the day reached,
                                                                    // which gives 0.
                                                                    int months = m - birthMonth;

                                                                    if (d == birthDay & y == birthYear & m == birthMonth) {
                                                                        months = m - birthMonth;
                                                                    } else if (d > birthDay & y == birthYear & m == birthMonth) {
                                                                        months = m - birthMonth;
                                                                    } else if (d < birthDay & y == birthYear & m > birthMonth) {
                                                                        // The birth month has passed this year but the day
                                                                        // has not come yet, so the month that is still
                                                                        // running does not count.
                                                                        months = m - birthMonth - 1;
                                                                    } else if (d < birthDay & y > birthYear & m == birthMonth) {
                                                                        // Same month in a later year with the day not
                                                                        // reached gives 11. Born 20/3/2000 with today
                                                                        // 10/3/2023: 3 - 3 + 11 = 11 months, with age 22.
                                                                        months = m - birthMonth + 11;
                                                                    } else if (d == birthDay & y > birthYear & m < birthMonth) {
                                                                        // The month is behind the birth month in a later
                                                                        // year and the day is exactly reached, so 12 wraps
                                                                        // the negative difference. Born 10/8/1990 with today
                                                                        // 10/5/2023: 5 - 8 + 12 = 9 months.
                                                                        months = m - birthMonth + 12;
                                                                    } else if (d < birthDay & y > birthYear & m < birthMonth) {
                                                                        // The month is behind and the day is not reached, so
                                                                        // the wrap uses 11 instead of 12. Born 15/8/1990
                                                                        // with today 10/5/2023: 5 - 8 + 11 = 8.
                                                                        months = m - birthMonth + 11;
                                                                    } else if (d > birthDay & y > birthYear & m < birthMonth) {
                                                                        // The month is behind in a later year and the day is
                                                                        // passed, so the full 12 is added. Born 5/8/1990
                                                                        // with today 10/5/2023: 5 - 8 + 12 = 9.
                                                                        months = m - birthMonth + 12;
                                                                    } else if (d < birthDay & y > birthYear & m > birthMonth) {
                                                                        months = m - birthMonth - 1;
                                                                    }


                                                                    // The day part is the plain difference unless
                                                                    // today's day is before the birth day. Then one
                                                                    // whole month, previousMonthDays days long, is borrowed. This
                                                                    // matches the one month taken off in the month
                                                                    // branches above.
                                                                    int days = d - birthDay;

                                                                    // When the current day is on or after the birth day,
                                                                    // none of the branches below applies and days stays
                                                                    // the plain difference.
                                                                    if (d == birthDay & y == birthYear & m == birthMonth) {
                                                                        days = d - birthDay;
                                                                    } else if (d < birthDay & y == birthYear & m == birthMonth) {
                                                                        days = d - birthDay + previousMonthDays;
                                                                    } else if (d < birthDay & y == birthYear & m > birthMonth) {
                                                                        days = d - birthDay + previousMonthDays;
                                                                    } else if (d < birthDay & y > birthYear & m == birthMonth) {
                                                                        // Same month in a later year with the day not
                                                                        // reached: born 20/3/2000 with today 10/3/2023 gives
                                                                        // previousMonthDays 28, since 2023 is not listed, so
                                                                        // 10 - 20 + 28 = 18 days.
                                                                        days = d - birthDay + previousMonthDays;
                                                                    } else if (d < birthDay & y > birthYear & m < birthMonth) {
                                                                        // Born 15/8/1990, today 10/5/2023: previousMonthDays is 30 for
                                                                        // April, so 10 - 15 + 30 = 25 days. The full result
                                                                        // is 32 years, 8 months, 25 days.
                                                                        days = d - birthDay + previousMonthDays;
                                                                    } else if (d < birthDay & y > birthYear & m > birthMonth) {
                                                                        // A month past the birth month with the day not
                                                                        // reached also borrows the previous month. Born
                                                                        // 25/1/2000 with today 10/6/2023: May has 31 days,
                                                                        // so 10 - 25 + 31 = 16.
                                                                        days = d - birthDay + previousMonthDays;
                                                                    }

                                                                    // The three parts are written with the same unpadded
                                                                    // format that is used for the input fields.
                                                                    yearsView.setText(new DecimalFormat("##.##").format(age));
                                                                    monthsView.setText(new DecimalFormat("##.##").format(months));
                                                                    daysView.setText(new DecimalFormat("##.##").format(days));

                                                                    // The result title, both rows and the reset button
                                                                    // become visible only on this successful path, and
                                                                    // reset hides them again.
                                                                    resultTitle.setVisibility(View.VISIBLE);
                                                                    resultRow1.setVisibility(View.VISIBLE);
                                                                    resultRow2.setVisibility(View.VISIBLE);
                                                                    resultButton.setVisibility(View.VISIBLE);

                                                                    // The soft keyboard is hidden from the focused
                                                                    // view's window so that the results are not covered.
                                                                    InputMethodManager inputManager = (InputMethodManager)
                                                                            getSystemService(Context.INPUT_METHOD_SERVICE);
                                                                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                                                            InputMethodManager.HIDE_NOT_ALWAYS);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    catch (NumberFormatException nfe)
                                    {
                                        // This toast covers the current-date fields. The outer
                                        // catch below covers the birth fields with the same
                                        // message.
                                        Toast.makeText(this, "Please enter all fields", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (NumberFormatException nfe)
        {
            // The same toast is shown when a birth field fails to parse.
            Toast.makeText(this, "Please enter all fields", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * This is bound as a click handler with the same signature rule as calculate. The result views
     * and resultTitle are looked up only in calculate, so this expects a completed calculation.
     */
    public void reset(View clickedButton)
    {
        // Only the birth fields are cleared. The current-date fields are set back to today below
        // rather than emptied.
        birthDayField.setText("");
        birthMonthField.setText("");
        birthYearField.setText("");

        // Hiding with GONE also frees the space the result rows took in the layout.
        resultRow1.setVisibility(View.GONE);
        resultRow2.setVisibility(View.GONE);
        resultTitle.setVisibility(View.GONE);
        resultButton.setVisibility(View.GONE);

        // Today's date is restored in the same 1-based, unpadded form that onCreate uses.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        currentDayField.setText(new DecimalFormat("##.##").format(mDay));
        currentMonthField.setText(new DecimalFormat("##.##").format(mMonth + 1));
        currentYearField.setText(new DecimalFormat("##.##").format(mYear));
    }

    /**
     * Returning true makes the inflated menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_loan_calculator, menu);
        return true;
    }

    /**
     * Only the about item does anything here. Every item, handled or not, is still passed to the
     * superclass, and its return value is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.about:
                // An explicit Intent naming Main2Activity opens that screen on top of this one.
                Intent intent = new Intent(this, Main2Activity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
