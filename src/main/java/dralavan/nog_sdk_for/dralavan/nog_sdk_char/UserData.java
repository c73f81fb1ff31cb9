package dralavan.nog_sdk_for.dralavan.nog_sdk_char;

/**
 * The user as the game server's login check returns it (fields named as in its JSON).
 */
public class UserData {
    public int uid;
    public String token;
    public String nickname;
}
