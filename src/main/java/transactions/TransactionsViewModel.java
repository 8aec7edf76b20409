/*
 * Holds the filters for the transactions screen and builds the listing from them. startDate and
 * endDate hold ISO 8601 strings. loadListing converts them to yyyy-MM-dd in UTC only when both are
 * non-empty, and otherwise sends empty strings. It passes the dates, merchantId and the branch id,
 * or null without a branch, to the repository, then stores and returns the resulting listing.
 */
package transactions;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syrivik.qbonos.core.Listing;
import com.syrivik.qbonos.model.Branch;
import com.syrivik.qbonos.model.Transaction;
import com.syrivik.qbonos.model.TransactionTotals;

import app.payments.TransactionRepository;

import com.google.gson.internal.bind.util.ISO8601Utils;

import kotlin.jvm.functions.Function0;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class TransactionsViewModel extends ViewModel {
    public TransactionRepository repository = new TransactionRepository();

    public MutableLiveData<String> startDate = new MutableLiveData<>();
    public MutableLiveData<String> endDate = new MutableLiveData<>();

    public Function0<Unit> filterEvent = NoOpAction.INSTANCE;

    /**
     * merchantId is sent as-is and is never changed here.
     */
    public int merchantId;
    public Branch branch;

    public Listing<Transaction, TransactionTotals> listing;

    public final Listing<Transaction, TransactionTotals> loadListing() {
        String start = "";
        String end = start;

        CharSequence date = startDate.getValue();

        boolean empty;

        // A null or empty start date leaves both bounds empty, without looking at the end date.
        if (date != null && date.length() != 0) {
            empty = false;
        } else {
            empty = true;
        }

        if (!empty) {
            date = endDate.getValue();

            if (date != null && date.length() != 0) {
                empty = false;
            } else {
                empty = true;
            }

            // The dates are converted only when both are present, so a range with one end unset
            // queries with no dates at all.
            if (!empty) {
                // Formatting in UTC keeps the calendar day of the UTC instant the string encodes;
                // for example 1970-01-01T00:00:00Z becomes 1970-01-01 rather than the previous day
                // in a western zone.
                DateFormat queryDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                queryDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                // The stored strings come from ISO8601Utils.format in DateRangeListener, and parsing
                // starts at position 0.
                try {
                start = queryDateFormat.format(
                    ISO8601Utils.parse(startDate.getValue(), new ParsePosition(0))
                );
                Intrinsics.checkNotNullExpressionValue(
                    start,
                    "dateFormat.format(ISO860\u2026value, ParsePosition(0)))"
                );

                end = queryDateFormat.format(
                    ISO8601Utils.parse(endDate.getValue(), new ParsePosition(0))
                );
                Intrinsics.checkNotNullExpressionValue(
                    end,
                    "dateFormat.format(ISO860\u2026value, ParsePosition(0)))"
                );
                } catch (java.text.ParseException e) {
                    // If either string fails to parse, both bounds fall back to empty, so the
                    // query never carries only one of them.
                    start = "";
                    end = "";
                }
            }
        }

        // The branch id is boxed when a branch is set, and null is passed when branch is unset.
        Listing<Transaction, TransactionTotals> listing = repository.loadTransactions(
            merchantId,
            start,
            end,
            branch != null ? Integer.valueOf(branch.getBranchId()) : null
        );
        Intrinsics.checkNotNullParameter(listing, "<set-?>");
        this.listing = listing;

        return this.listing;
    }

    /**
     * Default filterEvent action; invoking it returns Unit and does nothing else.
     */
    public static final class NoOpAction extends Lambda implements Function0 {

        public static final NoOpAction INSTANCE = new NoOpAction();

        public NoOpAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            return Unit.INSTANCE;
        }
    }
}
