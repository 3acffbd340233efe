// Stand-in for the SingleDateAndTimePicker library (not served by the registry): shows the platform date dialog and hands the picked date to the listener; Java because callers override Listener.onDateSelected with both Date and Date?.
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import java.util.Calendar;
import java.util.Date;

public class SingleDateAndTimePickerDialog {

    public interface Listener {
        void onDateSelected(Date date);
    }

    private final Context context;
    private final String title;
    private final Date defaultDate;
    private final Integer mainColor;
    private Listener listener;
    private boolean dimBackground;
    private float dimAmount = 0.5f;

    private SingleDateAndTimePickerDialog(Builder builder) {
        context = builder.context;
        title = builder.title;
        defaultDate = builder.defaultDate;
        mainColor = builder.mainColor;
    }

    public SingleDateAndTimePickerDialog setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }

    public SingleDateAndTimePickerDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public SingleDateAndTimePickerDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void display() {
        final Calendar calendar = Calendar.getInstance();
        if (defaultDate != null) calendar.setTime(defaultDate);
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            // Only the date is picked here. The hour and minute stay those of defaultDate, or of
            // the moment display was called, while the library's wheels also let the user pick the
            // time.
            calendar.set(year, month, dayOfMonth);
            if (listener != null) listener.onDateSelected(calendar.getTime());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (title != null) dialog.setTitle(title);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            if (dimBackground) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(dimAmount);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        // mainColor only tints the two dialog buttons here, while the library also uses it for the
        // selected values on its wheels.
        if (mainColor != null) {
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                Button button = dialog.getButton(which);
                if (button != null) button.setTextColor(mainColor);
            }
        }
    }

    /** Collects the options; the wheel-look options (bottom sheet, curved, which wheels, title colour) have no part in the platform date dialog. */
    public static class Builder {
        private final Context context;
        private String title;
        private Date defaultDate;
        private Integer mainColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder bottomSheet() {
            return this;
        }

        public Builder curved() {
            return this;
        }

        public Builder displayMinutes(boolean display) {
            return this;
        }

        public Builder displayHours(boolean display) {
            return this;
        }

        public Builder displayDays(boolean display) {
            return this;
        }

        public Builder displayDaysOfMonth(boolean display) {
            return this;
        }

        public Builder displayMonth(boolean display) {
            return this;
        }

        public Builder displayYears(boolean display) {
            return this;
        }

        public Builder mainColor(int color) {
            mainColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder defaultDate(Date date) {
            defaultDate = date;
            return this;
        }

        public SingleDateAndTimePickerDialog build() {
            return new SingleDateAndTimePickerDialog(this);
        }
    }
}
