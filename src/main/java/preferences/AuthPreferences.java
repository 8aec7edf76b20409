package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syrivik.qbonos.model.Branch;
import com.syrivik.qbonos.model.Merchant;
import com.syrivik.qbonos.model.OAuth;

/**
 * Reads the stored login from the "WORKARDS" preferences: logged_in, and oauth, merchant and
 * branch as JSON. Each getter returns null when its entry is missing.
 */
public class AuthPreferences {

    private final SharedPreferences preferences;

    public AuthPreferences(Context context) {
        preferences = context.getSharedPreferences("WORKARDS", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public OAuth loadAuth() {
        return read("oauth", OAuth.class);
    }

    public OAuth getSession() {
        return loadAuth();
    }

    public Merchant getMerchant() {
        return read("merchant", Merchant.class);
    }

    public Branch getBranch() {
        return read("branch", Branch.class);
    }

    private <T> T read(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : new Gson().fromJson(json, type);
    }
}
