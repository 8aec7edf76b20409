// Stand-in for the app's API server, used by the launcher and the tests: answers exactly the
// endpoints of the app's Retrofit services (api/*Service.kt) from ApiServer's in-memory data.
package apiserver;

import com.google.gson.Gson;
import com.syrivik.qbonos.core.ApiResponse;
import com.syrivik.qbonos.core.Error;
import com.syrivik.qbonos.core.Errors;
import com.syrivik.qbonos.core.view.ApiResponseIncluded;
import com.syrivik.qbonos.model.File;
import com.syrivik.qbonos.model.LoginRequest;
import com.syrivik.qbonos.model.OAuth;
import com.syrivik.qbonos.model.PaymentRequest;
import com.syrivik.qbonos.model.PaymentValidation;
import com.syrivik.qbonos.model.PaymentValidationRequest;
import com.syrivik.qbonos.model.Role;
import com.syrivik.qbonos.model.TempFile;
import com.syrivik.qbonos.model.Transaction;
import com.syrivik.qbonos.model.TransactionTotals;
import com.syrivik.qbonos.model.UploadFileRequest;
import com.syrivik.qbonos.model.UploadImageRequest;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Routes (under /v1/; all but the login need "Authorization: Bearer <token>", else 401 E0001):
 * POST oauth/login; POST files (multipart "file"); GET merchants/{m}; POST merchants/{m}/files;
 * DELETE merchants/{m}/files/{f}; POST merchants/{m}/payments/validation; POST merchants/{m}/payments;
 * GET merchants/{m}/transactions?from&to&branchId&page; GET merchants/{m}/transactions/{t};
 * POST and DELETE merchants/{m}/transactions/{t}/image. Plus GET /storage/{id}/{name}, the file
 * URLs it hands out. Failures are Errors JSON: E0001 401 no/bad token, E0002 403 other merchant,
 * E0003 wrong credentials, E0005 invalid request, E0006 not found, and the payment codes of
 * {@link #checkPayment}.
 */
final class ApiDispatcher extends Dispatcher {

    private static final int PAGE_SIZE = 20;
    private static final Pattern QR = Pattern.compile("[A-Za-z0-9-]{4,64}");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final ApiServer data;
    private final Gson gson = new Gson();

    ApiDispatcher(ApiServer data) {
        this.data = data;
    }

    /** A failed answer: status code plus an Errors body with one error. */
    private static final class Failure extends RuntimeException {
        final int status;
        final String code;
        final String pointer;

        Failure(int status, String code, String detail, String pointer) {
            super(detail);
            this.status = status;
            this.code = code;
            this.pointer = pointer;
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        synchronized (data) {
            try {
                return route(request);
            } catch (Failure f) {
                Errors errors = new Errors();
                errors.getErrors().add(new Error(f.code, title(f.status), f.getMessage(),
                        new Error.Source(f.pointer, null), null));
                return json(f.status, errors);
            } catch (RuntimeException e) {
                Errors errors = new Errors();
                errors.getErrors().add(new Error("E0005", title(400), "Invalid request: " + e, null, null));
                return json(400, errors);
            }
        }
    }

    private MockResponse route(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<String> path = url.pathSegments();
        String method = request.getMethod();
        if (path.size() == 3 && "storage".equals(path.get(0)) && "GET".equals(method)) {
            ApiServer.Stored stored = data.storage.get(path.get(1));
            if (stored == null) {
                throw new Failure(404, "E0006", "No such file", null);
            }
            return new MockResponse().setHeader("Content-Type", stored.contentType)
                    .setBody(new Buffer().write(stored.bytes));
        }
        if (path.isEmpty() || !"v1".equals(path.get(0))) {
            throw new Failure(404, "E0006", "No such endpoint", null);
        }
        String route = method + " " + String.join("/", path.subList(1, path.size()))
                .replaceAll("^merchants/[^/]+", "merchants/{m}")
                .replaceAll("/(files|transactions)/[^/]+", "/$1/{id}");
        if ("POST oauth/login".equals(route)) {
            return login(request);
        }
        Integer userId = data.tokens.get(bearer(request));
        if (userId == null) {
            throw new Failure(401, "E0001", "Missing or invalid access token", null);
        }
        if ("POST files".equals(route)) {
            return upload(request);
        }
        if (!route.contains("merchants/{m}")) {
            throw new Failure(404, "E0006", "No such endpoint", null);
        }
        if (!String.valueOf(ApiServer.MERCHANT_ID).equals(path.get(2))) {
            throw new Failure(403, "E0002", "Not your merchant", null);
        }
        String id = path.size() > 4 ? path.get(4) : null;
        switch (route) {
            case "GET merchants/{m}":
                return ok(data.merchant());
            case "POST merchants/{m}/files":
                return addFile(body(request, UploadFileRequest.class));
            case "DELETE merchants/{m}/files/{id}":
                if (!data.files.removeIf(f -> String.valueOf(f.getFileId()).equals(id))) {
                    throw new Failure(404, "E0006", "No such file", null);
                }
                return new MockResponse().setResponseCode(204);
            case "POST merchants/{m}/payments/validation": {
                PaymentValidationRequest body = body(request, PaymentValidationRequest.class);
                ApiServer.Voucher voucher = checkPayment(body.getQrCode(), body.getAmount());
                return ok(new PaymentValidation(body.getAmount(), bonus(voucher, body.getAmount())));
            }
            case "POST merchants/{m}/payments":
                return charge(body(request, PaymentRequest.class));
            case "GET merchants/{m}/transactions":
                return list(url);
            case "GET merchants/{m}/transactions/{id}":
                return ok(transaction(id));
            case "POST merchants/{m}/transactions/{id}/image": {
                UploadImageRequest body = body(request, UploadImageRequest.class);
                Transaction transaction = transaction(id);
                transaction.setImageUrl(stored(body.getStorageId()));
                return ok(transaction);
            }
            case "DELETE merchants/{m}/transactions/{id}/image":
                transaction(id).setImageUrl(null);
                return new MockResponse().setResponseCode(204);
            default:
                throw new Failure(404, "E0006", "No such endpoint", null);
        }
    }

    private MockResponse login(RecordedRequest request) {
        LoginRequest body = body(request, LoginRequest.class);
        if (body.getRole() != Role.MERCHANT || !ApiServer.EMAIL.equalsIgnoreCase(body.getUsername())
                || !ApiServer.PASSWORD.equals(body.getPassword())) {
            throw new Failure(400, "E0003", "Wrong e-mail or password", "/username");
        }
        OAuth session = data.issueSession();
        return ok(session);
    }

    private MockResponse upload(RecordedRequest request) {
        try {
            MediaType type = MediaType.parse(String.valueOf(request.getHeader("Content-Type")));
            String boundary = type == null ? null : type.parameter("boundary");
            if (boundary == null) {
                throw new Failure(400, "E0005", "Expected multipart/form-data", null);
            }
            MultipartReader reader = new MultipartReader(request.getBody(), boundary);
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                Matcher name = FILENAME.matcher(disposition);
                if (disposition.contains("name=\"file\"") && name.find()) {
                    String original = name.group(1);
                    String safe = original.replaceAll("[^A-Za-z0-9._-]", "_");
                    String contentType = part.headers().get("Content-Type");
                    ApiServer.Stored stored = data.store(safe, contentType != null ? contentType : "application/octet-stream",
                            part.body().readByteArray());
                    return ok(new TempFile(original, stored.storageId, stored.url));
                }
            }
            throw new Failure(400, "E0005", "The form field \"file\" is missing", "/file");
        } catch (java.io.IOException e) {
            throw new Failure(400, "E0005", "Unreadable multipart body", null);
        }
    }

    private MockResponse addFile(UploadFileRequest body) {
        if (body.getDescription() == null || body.getDescription().trim().isEmpty()) {
            throw new Failure(400, "E0005", "A description is required", "/description");
        }
        String now = ApiServer.ISO.format(Instant.now());
        data.files.add(new File(++data.nextId, String.valueOf(ApiServer.MERCHANT_ID), body.getDescription(),
                stored(body.getStorageId()), now, now));
        return ok(data.merchant());
    }

    /**
     * The checks of validation and charge, in this order: E0019 merchant may not take payments,
     * E0021 budget used up, E0005 amount not positive, E0004 malformed QR code, E0007 unknown QR
     * code, E0014 card not ACTIVE, E0015 card expired, E0016 card type differs from the merchant's,
     * E0018 amount under the minimum purchase, E0017 no balance left.
     */
    private ApiServer.Voucher checkPayment(String qrCode, int amount) {
        if (!data.canReceivePayment) {
            throw new Failure(422, "E0019", "This merchant cannot process more bonus payments", null);
        }
        if (data.budget <= 0) {
            throw new Failure(422, "E0021", "The whole budget has been consumed", null);
        }
        if (amount <= 0) {
            throw new Failure(400, "E0005", "The amount must be positive", "/amount");
        }
        if (qrCode == null || !QR.matcher(qrCode).matches()) {
            throw new Failure(400, "E0004", "Invalid QR code", "/qrCode");
        }
        ApiServer.Voucher voucher = data.vouchers.get(qrCode);
        if (voucher == null) {
            throw new Failure(404, "E0007", "Unknown QR code", "/qrCode");
        }
        if (!"ACTIVE".equals(voucher.status)) {
            throw new Failure(422, "E0014", "The card is not active", "/qrCode");
        }
        if (Instant.parse(voucher.expirationDate).isBefore(Instant.now())) {
            throw new Failure(422, "E0015", "The card has expired", "/qrCode");
        }
        if (voucher.type != data.merchant().getType()) {
            throw new Failure(422, "E0016", "The card does not apply to this merchant", "/qrCode");
        }
        if (amount < data.minimumPurchase) {
            throw new Failure(422, "E0018", "The sale does not meet the minimum purchase", "/amount");
        }
        if (voucher.balance <= 0) {
            throw new Failure(422, "E0017", "The card has not enough funds", "/qrCode");
        }
        return voucher;
    }

    /** The voucher pays what it can: the amount, capped by its balance and the merchant's budget. */
    private int bonus(ApiServer.Voucher voucher, int amount) {
        return Math.min(amount, Math.min(voucher.balance, data.budget));
    }

    private MockResponse charge(PaymentRequest body) {
        ApiServer.Voucher voucher = checkPayment(body.getQrCode(), body.getAmount());
        if (body.getDescription() == null || body.getDescription().trim().isEmpty()) {
            throw new Failure(400, "E0005", "A description is required", "/description");
        }
        if (body.getBranchId() != null && data.branches.stream().noneMatch(b -> b.getBranchId() == body.getBranchId())) {
            throw new Failure(400, "E0005", "Unknown branch", "/branchId");
        }
        int bonus = bonus(voucher, body.getAmount());
        voucher.balance -= bonus;
        data.budget -= bonus;
        String now = ApiServer.ISO.format(Instant.now());
        voucher.lastUpdateDate = now;
        data.addTransaction(voucher, bonus, body.getAmount(), body.getDescription(), now, Transaction.Type.SALE,
                body.getBranchId(), null);
        return ok(voucher.card());
    }

    private MockResponse list(HttpUrl url) {
        String from = url.queryParameter("from");
        String to = url.queryParameter("to");
        String branch = url.queryParameter("branchId");
        String pageParam = url.queryParameter("page");
        int page = pageParam == null || pageParam.isEmpty() ? 1 : Math.max(1, Integer.parseInt(pageParam));
        List<Transaction> matching = new ArrayList<>();
        int sales = 0;
        int adds = 0;
        int full = 0;
        for (Transaction t : data.transactions()) {
            String day = t.getCreationDate().substring(0, 10);
            Integer branchId = data.transactionBranch.get(t.getTransactionId());
            if ((from != null && !from.isEmpty() && day.compareTo(from) < 0)
                    || (to != null && !to.isEmpty() && day.compareTo(to) > 0)
                    || (branch != null && !branch.isEmpty() && !branch.equals(String.valueOf(branchId)))) {
                continue;
            }
            matching.add(t);
            if (t.getType() == Transaction.Type.SALE) {
                sales += t.getAmount();
                full += t.getFullAmount() != null ? t.getFullAmount() : t.getAmount();
            } else {
                adds += t.getAmount();
            }
        }
        int last = Math.max(1, (matching.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        List<Transaction> result = matching.subList(Math.min(matching.size(), (page - 1) * PAGE_SIZE),
                Math.min(matching.size(), page * PAGE_SIZE));
        ApiResponseIncluded.Links links = new ApiResponseIncluded.Links();
        links.setFirst(pageUrl(url, 1));
        links.setLast(pageUrl(url, last));
        links.setPrev(page > 1 ? pageUrl(url, Math.min(page - 1, last)) : null);
        links.setNext(page < last ? pageUrl(url, page + 1) : null);
        return json(200, new ApiResponseIncluded<>(new TransactionTotals(adds, sales, full),
                url.encodedPath() + (url.encodedQuery() != null ? "?" + url.encodedQuery() : ""),
                new ArrayList<>(result), links));
    }

    private static String pageUrl(HttpUrl url, int page) {
        return url.newBuilder().setQueryParameter("page", String.valueOf(page)).build().toString();
    }

    private Transaction transaction(String id) {
        for (Transaction t : data.transactions) {
            if (String.valueOf(t.getTransactionId()).equals(id)) {
                return t;
            }
        }
        throw new Failure(404, "E0006", "No such transaction", null);
    }

    /** The URL of an uploaded file, by the storageId the upload answered. */
    private String stored(String storageId) {
        ApiServer.Stored stored = storageId == null ? null : data.storage.get(storageId);
        if (stored == null) {
            throw new Failure(400, "E0005", "Unknown storageId", "/storageId");
        }
        return stored.url;
    }

    private <T> T body(RecordedRequest request, Class<T> type) {
        T body = gson.fromJson(request.getBody().readUtf8(), type);
        if (body == null) {
            throw new Failure(400, "E0005", "A JSON body is required", null);
        }
        return body;
    }

    private static String bearer(RecordedRequest request) {
        String header = request.getHeader("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
    }

    private MockResponse ok(Object entity) {
        return json(200, new ApiResponse<>(Collections.singletonList(entity)));
    }

    private MockResponse json(int status, Object body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(body));
    }

    private static String title(int status) {
        switch (status) {
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not found";
            case 422: return "Unprocessable payment";
            default: return "Bad request";
        }
    }
}
