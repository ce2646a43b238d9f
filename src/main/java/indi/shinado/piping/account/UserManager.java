/*
 * Keeps at most one user in the "user" preferences file. setUser writes each UserInfo field under
 * its own key, and getUser builds a new UserInfo from those keys.
 */
package indi.shinado.piping.account;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in user, kept in SharedPreferences; null until a sign-in stores one. */
public class UserManager {
    private final SharedPreferences prefs;

    public UserManager(Context context) {
        prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public UserInfo getUser() {
        String id = prefs.getString("id", null);
        // The stored id decides presence: with no id there is no user, whatever other keys hold.
        if (id == null) return null;
        // Missing fields fall back to an empty nickname and both premium flags false.
        return new UserInfo(id, prefs.getString("nickName", ""), prefs.getBoolean("isPremium", false),
                prefs.getBoolean("isVIPPremium", false));
    }

    /**
     * A null user throws, and a null id is stored as removal, so getUser then answers null.
     */
    public void setUser(UserInfo user) {
        prefs.edit().putString("id", user.id).putString("nickName", user.nickName)
                .putBoolean("isPremium", user.isPremium).putBoolean("isVIPPremium", user.isVIPPremium).apply();
    }
}
