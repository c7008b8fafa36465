package common;

import entity.User;
import entity.Usergroup;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * The session user and the rights of the user's group. Nothing is set before login, so getUser
 * returns null until then.
 */
public class LoginInfo {

    private static User user;
    private static EntityManager entityManager;
    private static List<String> rights = new ArrayList<>();
    private static boolean finding;

    /**
     * The group is refreshed in em first, so the rights copied here are the ones saved last, and
     * they are ready when this returns. A null user clears the rights.
     */
    public static void setUser(User u, EntityManager em) {
        user = u;
        // A fresh list on each login, so the rights of an earlier user never carry over, not even
        // to a user with no group.
        rights = new ArrayList<>();
        if (u != null && u.getGroupCode() != null) {
            Usergroup group = u.getGroupCode();
            // refresh only accepts an entity managed by em, so a group read elsewhere is looked up
            // in em by its code first.
            if (!em.contains(group)) {
                group = em.find(Usergroup.class, group.getGroupCode());
            }
            // Null when the group's row no longer exists; the user then has no rights.
            if (group != null) {
                em.refresh(group);
                rights.addAll(group.getRights());
            }
        }
    }

    public static boolean hasRights(String right) {
        // Before login the list is empty, so every check is false.
        return rights.contains(right);
    }

    /**
     * A form hands its entity manager over, so getUser gives back the user known to that
     * persistence context.
     */
    public static void setEntityManager(EntityManager em) {
        entityManager = em;
    }

    /**
     * The user as found in the form's entity manager while that one is open, else the user stored
     * at login.
     */
    public static User getUser() {
        // EclipseLink builds the found user with its no-arg constructor, whose create() asks for
        // the user again: that inner call gets the stored user instead of finding without end.
        if (user != null && entityManager != null && entityManager.isOpen() && !finding) {
            finding = true;
            try {
                User found = entityManager.find(User.class, user.getUserCode());
                if (found != null) {
                    return found;
                }
            } finally {
                // Cleared even when find throws, so later calls can find again.
                finding = false;
            }
        }
        return user;
    }
}
