package dto;

import entity.Employee;
import entity.Shift;

import java.util.ArrayList;
import java.util.List;

/**
 * One of the shift slots of the shift updating form: its number, the chosen shift and the
 * employees assigned to it.
 */
public class ShiftDto {

	/**
	 * There is no setter, so the slot number is fixed once the slot is created.
	 */
	private int seq;
	private Shift shift;
	// Never null; the form adds and removes employees in place.
	private List<Employee> employeeList = new ArrayList<>();

	public ShiftDto(int seq, Shift shift) {
		this.seq = seq;
		this.shift = shift;
	}

	public int getSeq() {
		return seq;
	}

	public Shift getShift() {
		return shift;
	}

	// Written back by the table binding when a shift is picked in the combo.
	public void setShift(Shift shift) {
		this.shift = shift;
	}

	/**
	 * This is the live list, not a copy; changes made through it change this slot.
	 */
	public List<Employee> getEmployeeList() {
		return employeeList;
	}
}
