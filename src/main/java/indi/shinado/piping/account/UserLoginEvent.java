/*
 * Wraps one UserInfo, fixed at construction, as an event object.
 */
package indi.shinado.piping.account;

public class UserLoginEvent {
    public final UserInfo user;

    public UserLoginEvent(UserInfo user) {
        this.user = user;
    }
}
