/*
 * Holds one employee's time-record adjustment for a day: up to three in/out pairs, a shift,
 * day-type flags, a leave and a computed hour total. Each time setter first passes the value
 * through U.parsePayrollTime with the current date. It then silently drops the value if it falls
 * out of order with its neighbouring times, and otherwise stores it and recomputes the total. The
 * date should therefore be set before any time.
 */
package dto;

import common.U;

import entity.Employee;
import entity.Leaves;
import entity.Shift;

import java.util.Date;
import java.util.Objects;

public class DtrAdjustmentDto {

	Employee employee;
	Date date;
	Shift shift;
	Date in1;
	Date in2;
	Date in3;
	Date out1;
	Date out2;
	Date out3;
	boolean special;
	boolean legal;
	boolean rest;
	Leaves leaveId;
	/**
	 * Filled by recomputeHours; it stays null until a time, shift or flag setter runs or setTotal
	 * is called.
	 */
	Double total ;
	
	
	
	public Double getTotal() {
		return total;
	}
	public void setTotal(Double total) {
		this.total = total;
	}
	public Leaves getLeaveId() {
		return leaveId;
	}
	public void setLeaveId(Leaves leaveId) {
		this.leaveId = leaveId;
	}
	public boolean isSpecial() {
		return special;
	}
	public void setSpecial(boolean special) {
		this.special = special;
		recomputeHours();
	}
	public boolean isLegal() {
		return legal;
	}
	public boolean isRest() {
		return rest;
	}
	public void setRest(boolean rest) {
		this.rest = rest;
		recomputeHours();
	}
	public void setLegal(boolean legal) {
		this.legal = legal;
		recomputeHours();
	}
	public Employee getEmployee() {
		return employee;
	}
	public void setEmployee(Employee employee) {
		this.employee = employee;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public Shift getShift() {
		return shift;
	}
	
	public void setShift(Shift shift) {
		this.shift = shift;
		recomputeHours();
	}
	public Date getIn1() {
		return in1;
	}
	public void setIn1(Date in1) {
		in1 = U.parsePayrollTime(date, in1);
		// A rejected value leaves the previous in1 in place and skips the recompute, so the caller
		// gets no signal.
		if ((in1 != null && out1 !=null) && in1.after(out1)) {
			return;
		}
		this.in1 = in1;
		recomputeHours();
	}
	public Date getIn2() {
		return in2;
	}
	public void setIn2(Date in2) {
		in2 = U.parsePayrollTime(date, in2);
		
		if ((in2 != null && ((out1 !=null && in2.before(out1)) || (out2 != null && in2.after(out2))))) {
			return;
		}
		
		this.in2 = in2;
		recomputeHours();
	}
	public Date getIn3() {
		return in3;
	}
	public void setIn3(Date in3) {
		in3 = U.parsePayrollTime(date, in3);
		if ((in3 != null && ( (out2 !=null && in3.before(out2))
				|| (out3 != null && in3.after(out3))))) {
			return;
		}
		this.in3 = in3;
		recomputeHours();
	}
	public Date getOut1() {
		return out1;
	}
	public void setOut1(Date out1) {
		out1 = U.parsePayrollTime(date, out1);
		// out1 must lie between in1 and in2 when those are set; if either bound is missing, that
		// side of the check is dropped.
		if ((out1 != null && ((in1!=null && out1.before(in1)) ||  (in2!=null && out1.after(in2))) )) {
			return;
		}
		this.out1 = out1;
		recomputeHours();
	}
	public Date getOut2() {
		return out2;
	}
	public void setOut2(Date out2) {
		out2 = U.parsePayrollTime(date,out2);
		if ((out2 != null && ((in1!=null && out2.before(in1)) || (in2 !=null && out2.before(in2))))) {
			return;
		}
		this.out2 = out2;
		recomputeHours();
	}
	public Date getOut3() {
		return out3;
	}
	public void setOut3(Date out3) {
		out3 = U.parsePayrollTime(date, out3);
		if ((out3 !=null && ((in2 !=null && out3.before(in2)) || (in3 != null && out3.before(in3))))) {
			return;
		}
		this.out3 = out3;
		recomputeHours();
	}
	@Override
	public int hashCode() {
		// A constant hash stays consistent with equals however the compared fields change, at the
		// cost of putting every instance in one hash bucket.
		return 7;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final DtrAdjustmentDto other = (DtrAdjustmentDto) obj;
		if (!Objects.equals(this.employee, other.employee)) {
			return false;
		}
		if (!Objects.equals(this.date, other.date)) {
			return false;
		}
		if (!Objects.equals(this.shift, other.shift)) {
			return false;
		}
		if (!Objects.equals(this.in1, other.in1)) {
			return false;
		}
		if (!Objects.equals(this.in2, other.in2)) {
			return false;
		}
		if (!Objects.equals(this.in3, other.in3)) {
			return false;
		}
		if (!Objects.equals(this.out1, other.out1)) {
			return false;
		}
		if (!Objects.equals(this.out2, other.out2)) {
			return false;
		}
		if (!Objects.equals(this.out3, other.out3)) {
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * Reads only in1, in2, out1 and out2. When both out1 and in2 are set, it adds the spans
	 * in1–out1 and in2–out2, each only when positive. Otherwise it takes one span from the first
	 * known in to the last known out. For example, 08:00–12:00 plus 13:00–17:00 gives 8.0.
	 */
	private void recomputeHours() {
		
		double hours = 0;
		
		Date lastOut = out2;
		if (lastOut == null){
			lastOut = out1;
		}
		Date firstIn = in1;
		if (in1 == null){
			firstIn = in2;
		}
		
		
		if (out1 == null || in2 == null) {
			
			if(firstIn != null && lastOut !=  null){
				// Milliseconds are divided as longs down to whole minutes before the /60.0, so
				// seconds are dropped: 5,430,500 ms becomes 90 minutes, then 1.5 hours.
				hours += (lastOut.getTime() - firstIn.getTime()) / 1000 / 60 / 60.0;
			}
		} else {
			
			if (firstIn !=null && out1 !=null && out1.getTime() > firstIn.getTime() ) {
				hours += (out1.getTime() - firstIn.getTime()) / 1000 / 60 / 60.0;
			}
			if (in2 !=null && out2 !=null && out2.getTime() > in2.getTime()) {
				hours += (out2.getTime() - in2.getTime()) / 1000 / 60 / 60.0;
			}
		}
		
		setTotal(hours);
	}
	
}
