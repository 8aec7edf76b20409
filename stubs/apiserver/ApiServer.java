// Stand-in for the app's API server (https://api.vouchers.example/v1/), used by the launcher and
// the tests: a MockWebServer on localhost whose ApiDispatcher answers from the in-memory data here.
package apiserver;

import com.syrivik.qbonos.model.Branch;
import com.syrivik.qbonos.model.Card;
import com.syrivik.qbonos.model.File;
import com.syrivik.qbonos.model.Merchant;
import com.syrivik.qbonos.model.OAuth;
import com.syrivik.qbonos.model.Role;
import com.syrivik.qbonos.model.Transaction;
import com.syrivik.qbonos.model.Type;
import com.syrivik.qbonos.model.User;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Seeded with one merchant user ({@link #EMAIL} / {@link #PASSWORD}, merchant 1 of type CULTURE
 * with branches 11 and 12, two files, minimum purchase 10,00 €), five vouchers (see the QR_
 * constants) and four transactions. Amounts are cents. All access is synchronized on this object.
 */
public final class ApiServer {

    public static final String EMAIL = "merchant@example.com";
    public static final String PASSWORD = "secret123";
    public static final int MERCHANT_ID = 1;
    /** Active, 50,00 €, CULTURE: validates and charges. */
    public static final String QR_VALID = "QB-CULT-0001";
    /** Active, no balance left: E0017. */
    public static final String QR_NO_FUNDS = "QB-CULT-0002";
    /** INACTIVE: E0014. */
    public static final String QR_INACTIVE = "QB-CULT-0003";
    /** Expired in 2020: E0015. */
    public static final String QR_EXPIRED = "QB-CULT-0004";
    /** HOSPITALITY voucher, does not apply at a CULTURE merchant: E0016. */
    public static final String QR_OTHER_TYPE = "QB-HOSP-0001";

    static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private final MockWebServer server = new MockWebServer();

    // In-memory data, read and written by ApiDispatcher under this object's lock
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Voucher> vouchers = new LinkedHashMap<>();
    final List<Transaction> transactions = new ArrayList<>();
    final Map<Integer, Integer> transactionBranch = new HashMap<>();
    final Map<String, Stored> storage = new HashMap<>();
    final List<File> files = new ArrayList<>();
    final List<Branch> branches = new ArrayList<>();
    User merchantUser;
    int budget = 500000;
    boolean canReceivePayment = true;
    int minimumPurchase = 1000;
    int nextId = 1000;

    /** Starts the server and seeds it; returns the base URL, e.g. "http://localhost:PORT/v1/". */
    public synchronized String start() throws IOException {
        server.setDispatcher(new ApiDispatcher(this));
        server.start();
        seed();
        return server.url("/v1/").toString();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** A valid session of the seeded merchant user, as the login answers it (store it as "oauth"). */
    public synchronized OAuth issueSession() {
        String token = UUID.randomUUID().toString();
        tokens.put(token, merchantUser.getUserId());
        Instant now = Instant.now();
        return new OAuth(token, 1, ISO.format(now), ISO.format(now.plusSeconds(86400)), MERCHANT_ID,
                Role.MERCHANT, merchantUser.getUserId());
    }

    /** Every issued token stops working: protected endpoints answer 401 from now on. */
    public synchronized void revokeTokens() {
        tokens.clear();
    }

    public synchronized Merchant merchant() {
        return new Merchant(budget, "Santiago de Compostela", "ES", "2023-01-10T09:00:00.000Z", EMAIL, null,
                "2024-05-01T09:00:00.000Z", 42.8782, "Rúa do Vilar 10", -8.5448, MERCHANT_ID,
                "Libraría Exemplo S.L.", "B12345678", "+34981000000", "15705", "A Coruña", "Libraría Exemplo",
                Type.CULTURE, merchantUser, merchantUser.getUserId(), canReceivePayment, minimumPurchase,
                new ArrayList<>(files), new ArrayList<>(branches));
    }

    /** Sets the merchant's state: whether it may take payments, remaining budget, minimum sale. */
    public synchronized void setMerchantState(boolean canReceivePayment, int budget, int minimumPurchase) {
        this.canReceivePayment = canReceivePayment;
        this.budget = budget;
        this.minimumPurchase = minimumPurchase;
    }

    /** Adds (or replaces) a voucher; status "ACTIVE" or "INACTIVE", expiry as ISO 8601. */
    public synchronized Card addVoucher(String qrCode, int balance, String status, String expirationDate, Type type) {
        int id = ++nextId;
        User holder = new User("2024-01-01T00:00:00.000Z", "holder" + id + "@example.com", "2024-01-01T00:00:00.000Z",
                "2024-01-01T00:00:00.000Z", "0000000" + (id % 10) + "T", "", "+34600000" + id, Role.USER,
                User.Status.ACTIVE, id);
        Voucher voucher = new Voucher(id, qrCode, balance, status, expirationDate, type, holder);
        vouchers.put(qrCode, voucher);
        return voucher.card();
    }

    public synchronized Card voucher(String qrCode) {
        Voucher voucher = vouchers.get(qrCode);
        return voucher == null ? null : voucher.card();
    }

    /** All transactions, newest first. */
    public synchronized List<Transaction> transactions() {
        List<Transaction> list = new ArrayList<>(transactions);
        list.sort((a, b) -> b.getCreationDate().compareTo(a.getCreationDate()));
        return list;
    }

    /** Adds a sale paid with the QR_VALID voucher at the given time (ISO 8601), without charging it. */
    public synchronized Transaction addSale(int amount, int fullAmount, String creationDate, Integer branchId) {
        return addTransaction(vouchers.get(QR_VALID), amount, fullAmount, "Sale", creationDate,
                Transaction.Type.SALE, branchId, null);
    }

    Transaction addTransaction(Voucher voucher, int amount, Integer fullAmount, String description, String date,
                               Transaction.Type type, Integer branchId, String imageUrl) {
        int id = ++nextId;
        Transaction transaction = new Transaction(amount, fullAmount, description,
                String.valueOf(100000 + id * 37 % 900000), voucher.cardId, UUID.randomUUID().toString(), date, "EUR",
                date, MERCHANT_ID, transactions.size() + 1, "APPROVED", id, type, voucher.holder,
                voucher.holder.getUserId(), imageUrl);
        transactions.add(transaction);
        if (branchId != null) {
            transactionBranch.put(id, branchId);
        }
        return transaction;
    }

    /** Keeps bytes under a new storageId, served at their url (GET /storage/{id}/{name}). */
    Stored store(String name, String contentType, byte[] bytes) {
        String storageId = UUID.randomUUID().toString();
        Stored stored = new Stored(storageId, server.url("/storage/" + storageId + "/" + name).toString(),
                contentType, bytes);
        storage.put(storageId, stored);
        return stored;
    }

    private void seed() {
        merchantUser = new User("2023-01-10T09:00:00.000Z", EMAIL, "2023-01-10T09:05:00.000Z",
                "2023-01-10T09:05:00.000Z", "B12345678", "", "+34981000000", Role.MERCHANT, User.Status.ACTIVE, 10);
        branches.add(new Branch(11, "Santiago de Compostela", "Santiago", "ES", "2023-01-10T09:00:00.000Z", "",
                "books", "2023-01-10T09:00:00.000Z", 42.8782, "Rúa do Vilar 10", -8.5448, MERCHANT_ID, "15705",
                "A Coruña", "Libraría Exemplo Centro", "https://merchants.example/"));
        branches.add(new Branch(12, "A Coruña", "A Coruña", "ES", "2023-02-01T09:00:00.000Z", "",
                "books", "2023-02-01T09:00:00.000Z", 43.3623, "Rúa Real 5", -8.4115, MERCHANT_ID, "15003",
                "A Coruña", "Libraría Exemplo Norte", "https://merchants.example/"));
        String pdf = store("prices.pdf", "application/pdf", "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII)).url;
        String jpg = store("front.jpg", "image/jpeg", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}).url;
        files.add(new File(21, String.valueOf(MERCHANT_ID), "Price list", pdf, "2024-04-01T10:00:00.000Z",
                "2024-04-01T10:00:00.000Z"));
        files.add(new File(22, String.valueOf(MERCHANT_ID), "Shop front", jpg, "2024-04-02T10:00:00.000Z",
                "2024-04-02T10:00:00.000Z"));
        addVoucher(QR_VALID, 5000, "ACTIVE", "2099-12-31T23:59:59.000Z", Type.CULTURE);
        addVoucher(QR_NO_FUNDS, 0, "ACTIVE", "2099-12-31T23:59:59.000Z", Type.CULTURE);
        addVoucher(QR_INACTIVE, 5000, "INACTIVE", "2099-12-31T23:59:59.000Z", Type.CULTURE);
        addVoucher(QR_EXPIRED, 5000, "ACTIVE", "2020-12-31T23:59:59.000Z", Type.CULTURE);
        addVoucher(QR_OTHER_TYPE, 5000, "ACTIVE", "2099-12-31T23:59:59.000Z", Type.HOSPITALITY);
        Voucher valid = vouchers.get(QR_VALID);
        addTransaction(valid, 1500, 3000, "Two novels", "2024-05-02T10:15:00.000Z", Transaction.Type.SALE, 11, jpg);
        addTransaction(valid, 2000, 2000, "Concert ticket", "2024-05-10T18:30:00.000Z", Transaction.Type.SALE, 12, null);
        addTransaction(valid, 1200, 2500, "Theatre", "2024-06-01T20:00:00.000Z", Transaction.Type.SALE, 11, null);
        addTransaction(valid, 500, null, "Refund", "2024-06-03T11:00:00.000Z", Transaction.Type.ADD, 11, null);
    }

    /** A voucher card; balance is the only thing that changes (on charges). */
    static final class Voucher {
        final int cardId;
        final String qrCode;
        int balance;
        final String status;
        final String expirationDate;
        final Type type;
        final User holder;
        String lastUpdateDate = "2024-01-01T00:00:00.000Z";

        Voucher(int cardId, String qrCode, int balance, String status, String expirationDate, Type type, User holder) {
            this.cardId = cardId;
            this.qrCode = qrCode;
            this.balance = balance;
            this.status = status;
            this.expirationDate = expirationDate;
            this.type = type;
            this.holder = holder;
        }

        Card card() {
            return new Card(balance, cardId, "2024-01-01T00:00:00.000Z", expirationDate, lastUpdateDate, status, type,
                    holder.getUserId(), qrCode, holder);
        }
    }

    static final class Stored {
        final String storageId;
        final String url;
        final String contentType;
        final byte[] bytes;

        Stored(String storageId, String url, String contentType, byte[] bytes) {
            this.storageId = storageId;
            this.url = url;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
