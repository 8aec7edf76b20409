package listeners;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.Locale;

import ui.image.SelectImageSourceDialog;

// Click listener shared by several owners; kind selects which one it acts for.
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment owner;

    public IndexedClickListener(Fragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 2: {
                // The "files" row of SelectImageSourceDialog.
                SelectImageSourceDialog dialog = (SelectImageSourceDialog) this.owner;
                dialog.onFilesClick.invoke();
                dialog.dismiss();
                break;
            }
            default: {
                // Kind 4, owner-less: picks a date and writes it as yyyy-MM-dd into the clicked field.
                EditText field = (EditText) view;
                Calendar today = Calendar.getInstance();
                new DatePickerDialog(view.getContext(), (picker, year, month, day) ->
                        field.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                        today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
            }
        }
    }
}
