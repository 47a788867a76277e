/*
 * Shows a date picker seeded from a yyyy-MM-dd string and returns the picked date in the same
 * format. showDatePickerDialog parses the given text, or takes today when the text is empty, and
 * opens the dialog on that day. The listener formats the chosen day, saves it in dateOfBirth and
 * passes it to the callback. dateFormat is used for both the parse and the format, so both sides
 * agree on the text shape.
 */
package app.pinion.ui.components;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import kotlin.jvm.internal.Intrinsics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.functions.Function1;

public final class Pickers {

    public final Context context;
    public final String dateFormat;
    /**
     * Last date text passed in or picked; it is written both when the dialog opens and when a day
     * is chosen.
     */
    public String dateOfBirth;

    public Pickers(Context context) {
        this.context = context;
        this.dateFormat = "yyyy-MM-dd";
        this.dateOfBirth = "";
    }

    public final void showDatePickerDialog(String dateOfBirth, final Function1 callback) {

        Calendar mCurrentDate;
        this.dateOfBirth = dateOfBirth;
        if (dateOfBirth.length() == 0) {
            mCurrentDate = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(mCurrentDate, "getInstance()");
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
            mCurrentDate = Calendar.getInstance();
            Date date;
            try {
                date = formatter.parse(this.dateOfBirth);
            } catch (ParseException e) {
                // Text that doesn't match yyyy-MM-dd, such as 01/02/2000, surfaces as the
                // ParseException itself, unchecked, before any dialog is shown.
                throw Pickers.<RuntimeException>rethrow(e);
            }
            Intrinsics.checkNotNull(date);
            mCurrentDate.setTime(date);
        }
        final DatePickerDialog datePickerDialog = new DatePickerDialog(
            context,
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public final void onDateSet(
                    DatePicker datePicker,
                    int year,
                    int month,
                    int dayOfMonth
                ) {

                    Pickers pop = Pickers.this;
                    Function1 function1 = callback;
                    Intrinsics.checkNotNullParameter(pop, "this$0");
                    Intrinsics.checkNotNullParameter(function1, "$callback");
                    Calendar calendar = Calendar.getInstance();
                    // The month arrives zero-based, as Calendar.set expects, so it is passed on
                    // unchanged.
                    calendar.set(year, month, dayOfMonth);
                    String formatDate = new SimpleDateFormat(pop.dateFormat).format(calendar.getTime());
                    Intrinsics.checkNotNullExpressionValue(formatDate, "dateFormat.format(calendar.time)");
                    pop.dateOfBirth = formatDate;
                    function1.invoke(formatDate);
                }
            },
            mCurrentDate.get(Calendar.YEAR),
            mCurrentDate.get(Calendar.MONTH),
            mCurrentDate.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.show();
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception is thrown as is; the RuntimeException
        // return type lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
