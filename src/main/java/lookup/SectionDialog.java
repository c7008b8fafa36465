package lookup;

import entity.Section;

import javax.persistence.EntityManager;

/**
 * Lookup of active sections, listed under the title "Company List"; the filter argument is accepted
 * but never added to the query, since the section table has no Type column for the
 * "AND type = 'D'" that EmployeeShiftUpdatingNew passes.
 */
public class SectionDialog extends LookupDialog {
    public SectionDialog(java.awt.Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Company List");
        // EmployeeDialog filters employees on this same SectionCode column. It stays first as the
        // returned key.
        query.append("SELECT SectionCode 'Code' ");
        query.append(",SectionName 'Name' ");
        query.append("FROM section ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY SectionName ");
        // Lets the caller tell that the chosen code is a Section key.
        entityClass = Section.class;
    }

    @Override
    protected void format() {
        // Column 0 holds the section code.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
