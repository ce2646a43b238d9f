/*
 * A plain, mutable holder of a user's id, nickname and two premium flags, which UserManager stores
 * and rebuilds.
 */
package indi.shinado.piping.account;

public class UserInfo {
    public String id;
    public String nickName;
    public boolean isPremium;
    public boolean isVIPPremium;

    public UserInfo(String id, String nickName, boolean isPremium, boolean isVIPPremium) {
        this.id = id;
        this.nickName = nickName;
        this.isPremium = isPremium;
        this.isVIPPremium = isVIPPremium;
    }
}
