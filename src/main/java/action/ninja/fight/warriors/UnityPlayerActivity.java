/*
 * Concrete activity that inherits all Unity hosting, ad and notification behaviour unchanged.
 */
package action.ninja.fight.warriors;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {

}
