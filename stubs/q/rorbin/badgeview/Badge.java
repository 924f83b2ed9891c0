package q.rorbin.badgeview;

/** Replacement for badgeview's badge: a number at a corner of a view. */
public interface Badge {

    Badge setBadgeNumber(int number);

    Badge setBadgeGravity(int gravity);

    void hide(boolean animate);
}
