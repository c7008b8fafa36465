/*
 * Holds one current instance of each of thirty-one entity types and announces each replacement as
 * a java.beans property change, so Swing forms can bind controls to nested paths such as
 * holiday.date. Each setter saves the previous value, stores the new one, then fires an event
 * named after the property. That name matches the getter, so binding expressions resolve through
 * it. Listeners attach through the two delegate methods at the end. Each panel shown creates its
 * own container, binds its controls to it, and swaps the edited entity with a single setter call.
 */
package panel;

import entity.Adjustmenttype;
import entity.Area;
import entity.Bank;
import entity.Branch;
import entity.Department;
import entity.Employee;
import entity.Employeebeneficiary;
import entity.Employeeimage;
import entity.Employeeleave;
import entity.Employeememo;
import entity.Employeemovement;
import entity.Holiday;
import entity.Leaves;
import entity.Leavetype;
import entity.Payroll;
import entity.Payrollgroup;
import entity.Payrollhours;
import entity.Performance;
import entity.Performancegroup;
import entity.Period;
import entity.Philhealthtable;
import entity.Position;
import entity.Section;
import entity.Series;
import entity.Settings;
import entity.Shift;
import entity.Shiftgroup;
import entity.Ssstable;
import entity.Taxtable;
import entity.User;
import entity.Usergroup;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * No slot has a default: every field starts null until its setter runs. Getters return the exact
 * reference last stored, so edits made through a bound form land in that same object.
 */
public class EntityContainer {

    /**
     * Events carry this container as their source. The support object also owns the listener list
     * that the add and remove methods at the bottom manage.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Each slot holds a single reference, not a collection, so setting a new entity replaces the
     * old one for every view bound to that property at once.
     */
    private Adjustmenttype adjustmenttype;
    private Area area;
    private Bank bank;
    private Branch branch;
    private Department department;
    private Employee employee;
    private Employeeimage employeeimage;
    private Employeebeneficiary employeebeneficiary;
    private Employeeleave employeeleave;
    private Employeemovement employeemovement;
    private Employeememo employeememo;
    private Payrollgroup payrollgroup;
    private Holiday holiday;
    private Leaves leave;
    private Leavetype leavetype;
    private Payroll payroll;
    private Payrollhours payrollhours;
    private Performance performance;
    private Performancegroup performancegroup;
    private Period period;
    private Philhealthtable philhealthtable;
    private Position position;
    private Section section;
    private Series series;
    private Settings settings;
    private Shift shift;
    private Shiftgroup shiftgroup;
    private Ssstable ssstable;
    private Taxtable taxtable;
    private User user;
    private Usergroup usergroup;

     public Adjustmenttype getAdjustmenttype() {
        return adjustmenttype;
    }

    /**
     * All setters follow this order. The old value is read before the assignment because, once the
     * field is overwritten, old and new would be the same object and the event would be dropped.
     */
    public void setAdjustmenttype(Adjustmenttype adjustmenttype) {
        Adjustmenttype oldAdjustmenttype = this.adjustmenttype;
        this.adjustmenttype = adjustmenttype;
        // PropertyChangeSupport skips the event when old and new are equal non-null objects, so
        // re-setting the same instance does not refresh bound controls. A null on either side
        // always fires, including null to null.
        changeSupport.firePropertyChange("adjustmenttype", oldAdjustmenttype, adjustmenttype);
    }
     public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        Area oldArea = this.area;
        this.area = area;
        changeSupport.firePropertyChange("area", oldArea, area);
    }

    

    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        Bank oldBank = this.bank;
        this.bank = bank;
        changeSupport.firePropertyChange("bank", oldBank, bank);
    }

    public Branch getBranch() {
        return branch;
    }

    /**
     * A listener added without a property name receives events for every slot, so a listener
     * interested only in "branch" has to check getPropertyName itself.
     */
    public void setBranch(Branch branch) {
        Branch oldBranch = this.branch;
        this.branch = branch;
        changeSupport.firePropertyChange("branch", oldBranch, branch);
    }

    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        Department oldDepartment = this.department;
        this.department = department;
        changeSupport.firePropertyChange("department", oldDepartment, department);
    }

    public Employee getEmployee() {
        return employee;
    }

    /**
     * Example: with employee A stored, setEmployee(B) fires "employee" from A to B. A second
     * setEmployee(B) fires nothing, since B equals itself. setEmployee(null) then fires B to null,
     * and binding paths such as employee.x become unreadable.
     */
    public void setEmployee(Employee employee) {
        Employee oldEmployee = this.employee;
        this.employee = employee;
        changeSupport.firePropertyChange("employee", oldEmployee, employee);
    }

    public Employeeimage getEmployeeimage() {
        return employeeimage;
    }

    public void setEmployeeimage(Employeeimage employeeimage) {
        Employeeimage oldEmployeeimage = this.employeeimage;
        this.employeeimage = employeeimage;
        changeSupport.firePropertyChange("employeeimage", oldEmployeeimage, employeeimage);
    }

    public Employeebeneficiary getEmployeebeneficiary() {
        return employeebeneficiary;
    }

    /**
     * Setting one slot never clears or adjusts another; replacing employee leaves
     * employeebeneficiary, employeeleave and the other employee slots as they were, so the caller
     * keeps related slots consistent.
     */
    public void setEmployeebeneficiary(Employeebeneficiary employeebeneficiary) {
        Employeebeneficiary oldEmployeebeneficiary = this.employeebeneficiary;
        this.employeebeneficiary = employeebeneficiary;
        changeSupport.firePropertyChange("employeebeneficiary", oldEmployeebeneficiary, employeebeneficiary);
    }

    public Employeeleave getEmployeeleave() {
        return employeeleave;
    }

    public void setEmployeeleave(Employeeleave employeeleave) {
        Employeeleave oldEmployeeleave = this.employeeleave;
        this.employeeleave = employeeleave;
        changeSupport.firePropertyChange("employeeleave", oldEmployeeleave, employeeleave);
    }

    public Employeemovement getEmployeemovement() {
        return employeemovement;
    }

    public void setEmployeemovement(Employeemovement employeemovement) {
        Employeemovement oldEmployeemovement = this.employeemovement;
        this.employeemovement = employeemovement;
        changeSupport.firePropertyChange("employeemovement", oldEmployeemovement, employeemovement);
    }

    public Employeememo getEmployeememo() {
        return employeememo;
    }

    public void setEmployeememo(Employeememo employeememo) {
        Employeememo oldEmployeememo = this.employeememo;
        this.employeememo = employeememo;
        changeSupport.firePropertyChange("employeememo", oldEmployeememo, employeememo);
    }

    public Payrollgroup getPayrollgroup() {
        return payrollgroup;
    }

    /**
     * PayrollGroupPanel reads payrollgroup.payrollGroupCode, payrollGroupName and status under
     * this property name, so this event is what refreshes its three controls.
     */
    public void setPayrollgroup(Payrollgroup payrollgroup) {
        Payrollgroup oldPayrollgroup = this.payrollgroup;
        this.payrollgroup = payrollgroup;
        changeSupport.firePropertyChange("payrollgroup", oldPayrollgroup, payrollgroup);
    }

    public Holiday getHoliday() {
        return holiday;
    }

    /**
     * HolidayPanel binds date, description, type and areaCode under the "holiday" name, so one
     * call here redraws all four of its controls.
     */
    public void setHoliday(Holiday holiday) {
        Holiday oldHoliday = this.holiday;
        this.holiday = holiday;
        changeSupport.firePropertyChange("holiday", oldHoliday, holiday);
    }

    public Leaves getLeave() {
        return leave;
    }

    /**
     * The field's type is Leaves, but the getter, setter and event all use the singular "leave",
     * so binding paths must say leave, not leaves.
     */
    public void setLeave(Leaves leave) {
        Leaves oldLeave = this.leave;
        this.leave = leave;
        changeSupport.firePropertyChange("leave", oldLeave, leave);
    }

    public Leavetype getLeavetype() {
        return leavetype;
    }

    public void setLeavetype(Leavetype leavetype) {
        Leavetype oldLeavetype = this.leavetype;
        this.leavetype = leavetype;
        changeSupport.firePropertyChange("leavetype", oldLeavetype, leavetype);
    }

    public Payroll getPayroll() {
        return payroll;
    }

    public void setPayroll(Payroll payroll) {
        Payroll oldPayroll = this.payroll;
        this.payroll = payroll;
        changeSupport.firePropertyChange("payroll", oldPayroll, payroll);
    }

    public Payrollhours getPayrollhours() {
        return payrollhours;
    }

    public void setPayrollhours(Payrollhours payrollhours) {
        Payrollhours oldPayrollhours = this.payrollhours;
        this.payrollhours = payrollhours;
        changeSupport.firePropertyChange("payrollhours", oldPayrollhours, payrollhours);
    }

    public Performance getPerformance() {
        return performance;
    }

    public void setPerformance(Performance performance) {
        Performance oldPerformance = this.performance;
        this.performance = performance;
        changeSupport.firePropertyChange("performance", oldPerformance, performance);
    }

    public Performancegroup getPerformancegroup() {
        return performancegroup;
    }

    public void setPerformancegroup(Performancegroup performancegroup) {
        Performancegroup oldPerformancegroup = this.performancegroup;
        this.performancegroup = performancegroup;
        changeSupport.firePropertyChange("performancegroup", oldPerformancegroup, performancegroup);
    }

    public Period getPeriod() {
        return period;
    }

    public void setPeriod(Period period) {
        Period oldPeriod = this.period;
        this.period = period;
        changeSupport.firePropertyChange("period", oldPeriod, period);
    }

    public Philhealthtable getPhilhealthtable() {
        return philhealthtable;
    }

    public void setPhilhealthtable(Philhealthtable philhealthtable) {
        Philhealthtable oldPhilhealthtable = this.philhealthtable;
        this.philhealthtable = philhealthtable;
        changeSupport.firePropertyChange("philhealthtable", oldPhilhealthtable, philhealthtable);
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        Position oldPosition = this.position;
        this.position = position;
        changeSupport.firePropertyChange("position", oldPosition, position);
    }

    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        Section oldSection = this.section;
        this.section = section;
        changeSupport.firePropertyChange("section", oldSection, section);
    }

    public Series getSeries() {
        return series;
    }

    public void setSeries(Series series) {
        Series oldSeries = this.series;
        this.series = series;
        changeSupport.firePropertyChange("series", oldSeries, series);
    }

    public Settings getSettings() {
        return settings;
    }

    /**
     * Setters do no validation and accept null, which empties the slot and still notifies
     * listeners.
     */
    public void setSettings(Settings settings) {
        Settings oldSettings = this.settings;
        this.settings = settings;
        changeSupport.firePropertyChange("settings", oldSettings, settings);
    }

    public Shift getShift() {
        return shift;
    }

    public void setShift(Shift shift) {
        Shift oldShift = this.shift;
        this.shift = shift;
        changeSupport.firePropertyChange("shift", oldShift, shift);
    }

    public Shiftgroup getShiftgroup() {
        return shiftgroup;
    }

    public void setShiftgroup(Shiftgroup shiftgroup) {
        Shiftgroup oldShiftgroup = this.shiftgroup;
        this.shiftgroup = shiftgroup;
        changeSupport.firePropertyChange("shiftgroup", oldShiftgroup, shiftgroup);
    }

    public Ssstable getSsstable() {
        return ssstable;
    }

    public void setSsstable(Ssstable ssstable) {
        Ssstable oldSsstable = this.ssstable;
        this.ssstable = ssstable;
        changeSupport.firePropertyChange("ssstable", oldSsstable, ssstable);
    }

    public Taxtable getTaxtable() {
        return taxtable;
    }

    /**
     * firePropertyChange calls listeners on the caller's thread before this setter returns, so
     * bound components update inside the call.
     */
    public void setTaxtable(Taxtable taxtable) {
        Taxtable oldTaxtable = this.taxtable;
        this.taxtable = taxtable;
        changeSupport.firePropertyChange("taxtable", oldTaxtable, taxtable);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        User oldUser = this.user;
        this.user = user;
        changeSupport.firePropertyChange("user", oldUser, user);
    }

    public Usergroup getUsergroup() {
        return usergroup;
    }

    public void setUsergroup(Usergroup usergroup) {
        Usergroup oldUsergroup = this.usergroup;
        this.usergroup = usergroup;
        changeSupport.firePropertyChange("usergroup", oldUsergroup, usergroup);
    }
   

    /**
     * Registers for all properties at once; adding the same listener twice makes it be notified
     * twice per change.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes one registration of the listener; a null or never-added listener is ignored without
     * an exception.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
}
