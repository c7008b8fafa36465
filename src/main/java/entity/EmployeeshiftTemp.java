package entity;

// Only a declaration references this class; it has no members and is not mapped to a table.
public class EmployeeshiftTemp {
}
