// Stand-in for q.rorbin.badgeview.Badge (library not served), written for this project from its callers.
package q.rorbin.badgeview;

/** A badge bound to a view; every setter returns the badge. */
public interface Badge {
    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeText(String text);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeNumber(int number);
}
