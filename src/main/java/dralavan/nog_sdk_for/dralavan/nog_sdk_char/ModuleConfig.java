package dralavan.nog_sdk_for.dralavan.nog_sdk_char;

/**
 * The game's module switches as the game server returns them (fields named as in its JSON).
 */
public class ModuleConfig {
    public boolean antiAddiction;
    public boolean realNameAuth;
}
