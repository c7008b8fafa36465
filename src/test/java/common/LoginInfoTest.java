/*
 * Opens the persistence unit, hands the admin user and its EntityManager to LoginInfo, then asks
 * hasRights about one known and one unknown right name.
 */
package common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import entity.User;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.Test;

/**
 * Rights come from the seeded ADMIN group of the admin user.
 */
public class LoginInfoTest {

    @Test
    public void hasRightsOnlyForRightsOfTheGroup() {
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("PU");
        EntityManager em = emf.createEntityManager();
        try {
            LoginInfo.setUser(em.find(User.class, "admin"), em);
            assertTrue(LoginInfo.hasRights("Employee - View"));
            assertFalse(LoginInfo.hasRights("No Such Screen - View"));
        } finally {
            // The manager closes before its factory, and both close even when an assertion fails.
            em.close();
            emf.close();
        }
    }
}
