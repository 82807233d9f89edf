/*
 * Drives MainActivity under Robolectric through its views alone: each test gets a fresh activity
 * from start, types into the six date fields, clicks buttons or sets the latest date dialog, then
 * reads back field text, error marks, toasts and visibilities. calculate fills the fields in
 * FIELDS order and clicks the calculate button, and the assert helpers compare view text as
 * strings. Tests that try several bad inputs call start again between cases, so an error mark from
 * the earlier case can't make the later check pass.
 */
package daldador.com.agecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /** Birth day, month and year, then current day, month and year. */
    private static final int[] FIELDS =
            {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText0, R.id.editText01, R.id.editText02};

    private MainActivity activity;

    @Before
    public void start()
    {
        // setup takes the activity through create, start and resume, so the defaults set in
        // onCreate (today's date, the loaded ad) are in place before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startsWithTodayAndLoadsTheAd()
    {
        assertToday();
        // The AdView stub stores the request it is given as its tag, so an AdRequest tag shows
        // loadAd was called.
        assertTrue(activity.findViewById(R.id.adView).getTag() instanceof AdRequest);
    }

    @Test
    public void pickCurrentDateResetsToTodayThenFillsThePick()
    {
        // The current-date fields first get another date, so the check after the click proves pd
        // rewrote them to today before opening the dialog.
        enter(R.id.editText0, "1");
        enter(R.id.editText01, "1");
        enter(R.id.editText02, "1999");
        activity.findViewById(R.id.pd).performClick();
        assertToday();
        // The dialog's month is zero-based, so 1 is February and the field must read 2; 2020 is a
        // leap year, so the 29th is valid.
        pick(2020, 1, 29);
        assertFields(R.id.editText0, "29", R.id.editText01, "2", R.id.editText02, "2020");
    }

    @Test
    public void pickBirthDateFillsTheBirthFields()
    {
        activity.findViewById(R.id.db).performClick();
        // Month 7 in the dialog is August, so the month field must read 8.
        pick(1990, 7, 15);
        assertFields(R.id.editText1, "15", R.id.editText2, "8", R.id.editText3, "1990");
    }

    @Test
    public void calculateShowsTheAgeAndTheResultViews()
    {
        // Expected result from 15 Aug 1990 to 10 May 2023: 10 - 15 borrows April's 30 days, giving
        // 25 days; 5 - 8 + 12 - 1 gives 8 months; 32 years remain.
        calculate("15", "8", "1990", "10", "5", "2023");
        assertResult("32", "8", "25");
        // calculate showed the keyboard, so this checks the click hid it.
        assertFalse(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        for (int id : new int[] {R.id.textView1, R.id.tr1, R.id.tr2, R.id.button2})
        {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void resetClearsTheBirthFieldsHidesTheResultAndPutsTodayBack()
    {
        calculate("15", "8", "1990", "10", "5", "2023");
        activity.findViewById(R.id.button2).performClick();
        // Only the birth fields are emptied; the current-date fields return to today rather than
        // keeping the typed date.
        assertFields(R.id.editText1, "", R.id.editText2, "", R.id.editText3, "");
        assertToday();
        for (int id : new int[] {R.id.textView1, R.id.tr1, R.id.tr2, R.id.button2})
        {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void aboutMenuItemStartsTheAboutScreen()
    {
        // Fires the about item through the options menu Robolectric built during setup, as a tap
        // on it would.
        shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.about, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), started.getComponent().getClassName());
        // The started intent is only recorded, not run, so the About activity is built from it
        // here to read its layout.
        Main2Activity about = Robolectric.buildActivity(Main2Activity.class, started).setup().get();
        ViewGroup content = about.findViewById(android.R.id.content);
        assertEquals(about.getString(R.string.about_text), ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void leapDayIsBorrowedOnlyForMarchOfALeapYear()
    {
        // The borrowed month is the one before the current month. For 10 May 2024 that is April
        // (30 days, so 25), in a leap year. For 10 March 2024 it is February with 29 days (10 - 20
        // + 29 = 19). In 2100 February has 28 days, since a century year is not leap unless
        // divisible by 400 (18).
        calculate("15", "4", "1990", "10", "5", "2024");
        assertResult("34", "0", "25");
        calculate("20", "2", "2000", "10", "3", "2024");
        assertResult("24", "0", "19");
        calculate("20", "2", "2000", "10", "3", "2100");
        assertResult("100", "0", "18");
    }

    @Test
    public void anEmptyFieldGetsAnErrorOnThatFieldAlone()
    {
        calculate("", "8", "1990", "10", "5", "2023");
        assertErrorOnlyOn(R.id.editText1);
        // A fresh activity clears the error mark left by the first case.
        start();
        calculate("15", "8", "1990", "10", "5", "");
        assertErrorOnlyOn(R.id.editText02);
    }

    @Test
    public void anOutOfRangeFieldGetsAnErrorOnThatFieldAlone()
    {
        // Birth month 13, current day 32 and birth year 1899 are each expected to be refused on
        // that field only.
        calculate("15", "13", "1990", "10", "5", "2023");
        assertErrorOnlyOn(R.id.editText2);
        start();
        calculate("15", "8", "1990", "32", "5", "2023");
        assertErrorOnlyOn(R.id.editText0);
        start();
        calculate("15", "8", "1899", "10", "5", "2023");
        assertErrorOnlyOn(R.id.editText3);
    }

    @Test
    public void aBirthDateAfterTheCurrentDateGivesAToast()
    {
        // The birth date is one day after the current date.
        calculate("11", "5", "2023", "10", "5", "2023");
        assertEquals("Enter Valid Birth Date , Birth Date Should be less than or Equal to today's Date",
                ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.tr1).getVisibility());
    }

    @Test
    public void textThatIsNotANumberGivesAToast()
    {
        // 99999999999 is too large for an int, and 5x is not a number; both must give the same
        // toast rather than a field error.
        calculate("15", "8", "99999999999", "10", "5", "2023");
        assertEquals("Please enter all fields", ShadowToast.getTextOfLatestToast());
        start();
        calculate("15", "8", "1990", "10", "5x", "2023");
        assertEquals("Please enter all fields", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.tr1).getVisibility());
    }

    /**
     * Walks all six fields: an error must be set exactly on id and nowhere else, and the result
     * row must stay hidden.
     */
    private void assertErrorOnlyOn(int id)
    {
        for (int field : FIELDS)
        {
            CharSequence error = ((EditText) activity.findViewById(field)).getError();
            assertEquals(field == id, error != null);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.tr1).getVisibility());
    }

    private void assertToday()
    {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 to match the fields' 1-based month.
        assertFields(R.id.editText0, "" + c.get(Calendar.DAY_OF_MONTH),
                R.id.editText01, "" + (c.get(Calendar.MONTH) + 1),
                R.id.editText02, "" + c.get(Calendar.YEAR));
    }

    /**
     * Acts on the most recently shown dialog, so the click that opens it must come first. Idling
     * the main looper runs whatever the positive-button click left queued before the caller
     * asserts.
     */
    private void pick(int year, int month, int day)
    {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void enter(int id, String text)
    {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Needs six strings in FIELDS order: birth day, month, year, then current day, month, year.
     */
    private void calculate(String... fields)
    {
        for (int i = 0; i < FIELDS.length; i++)
        {
            enter(FIELDS[i], fields[i]);
        }
        // On a device the field typed in holds the focus and the keyboard; Robolectric is told so.
        View typedIn = activity.findViewById(R.id.editText1);
        shadowOf(activity).setCurrentFocus(typedIn);
        activity.getSystemService(InputMethodManager.class).showSoftInput(typedIn, 0);
        activity.findViewById(R.id.button).performClick();
    }

    private void assertFields(int id1, String text1, int id2, String text2, int id3, String text3)
    {
        // Compares text exactly, so a month must read 8, not 08.
        assertEquals(text1, ((TextView) activity.findViewById(id1)).getText().toString());
        assertEquals(text2, ((TextView) activity.findViewById(id2)).getText().toString());
        assertEquals(text3, ((TextView) activity.findViewById(id3)).getText().toString());
    }

    private void assertResult(String years, String months, String days)
    {
        // Years, months and days in that order.
        assertFields(R.id.textView01, years, R.id.textView02, months, R.id.textView03, days);
    }
}
