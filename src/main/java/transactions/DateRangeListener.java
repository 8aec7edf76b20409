/*
 * Receives the range chosen in a Material date range picker and reloads the transactions for it.
 * Both millisecond ends of the Pair are turned into dates and stored as ISO 8601 strings in the
 * fragment view model's startDate and endDate. loadListing then runs and reads those two values
 * back.
 */
package transactions;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.syrivik.qbonos.ui.transactions.TransactionsFragment;

import com.google.gson.internal.bind.util.ISO8601Utils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import androidx.core.util.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class DateRangeListener implements MaterialPickerOnPositiveButtonClickListener {
    public final TransactionsFragment fragment;

    public DateRangeListener(final TransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveButtonClick(final Object o) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        GregorianCalendar startDate = new GregorianCalendar();
        startDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The picker value must be a Pair of Numbers: any other type fails the cast with
        // ClassCastException, and a null end fails checkNotNull.
        Object first = ((Pair) o).first;
        Intrinsics.checkNotNull(first);
        startDate.setTimeInMillis(((Number) first).longValue());
        GregorianCalendar endDate = new GregorianCalendar();
        endDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        Object second = ((Pair) o).second;
        Intrinsics.checkNotNull(second);
        endDate.setTimeInMillis(((Number) second).longValue());
        // A view model not yet assigned raises an uninitialized-property exception naming
        // viewModel before any date is set.
        TransactionsViewModel startDateVm = fragment.viewModel;
        if (startDateVm != null) {
            startDateVm.startDate.setValue(
                ISO8601Utils.format(startDate.getTime())
            );
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        TransactionsViewModel endDateVm = fragment.viewModel;
        if (endDateVm != null) {
            endDateVm.endDate.setValue(ISO8601Utils.format(endDate.getTime()));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The listing is reloaded only after both dates are set, because loadListing reads
        // startDate and endDate to build its query.
        TransactionsViewModel listingVm = fragment.viewModel;
        if (listingVm != null) {
            listingVm.loadListing();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
