-- Schema and first-start data for the payroll program (MariaDB).
-- Load as root: mysql -uroot < src/main/resources/schema.sql
-- It drops and re-creates the database "payroll" and its user "payroll" (password "payroll").
-- First login: user "admin", password "admin123" (group ADMIN, which holds every right).

DROP DATABASE IF EXISTS payroll;
CREATE DATABASE payroll CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'payroll'@'localhost' IDENTIFIED BY 'payroll';
CREATE USER IF NOT EXISTS 'payroll'@'127.0.0.1' IDENTIFIED BY 'payroll';
GRANT ALL PRIVILEGES ON payroll.* TO 'payroll'@'localhost';
GRANT ALL PRIVILEGES ON payroll.* TO 'payroll'@'127.0.0.1';
USE payroll;

CREATE TABLE system (
  SystemID INT AUTO_INCREMENT PRIMARY KEY,
  Version VARCHAR(10) NOT NULL,
  CreatedID VARCHAR(15), CreatedDate DATETIME, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE series (
  SeriesCode VARCHAR(15) PRIMARY KEY,
  SeriesName VARCHAR(45) NOT NULL,
  LastNumber INT NOT NULL DEFAULT 0,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE usergroup (
  GroupCode VARCHAR(15) PRIMARY KEY,
  GroupName VARCHAR(45) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

-- One row per right a group holds; a right is "<menu command> - View".
CREATE TABLE usergroupright (
  GroupCode VARCHAR(15) NOT NULL,
  RightName VARCHAR(60) NOT NULL,
  PRIMARY KEY (GroupCode, RightName),
  FOREIGN KEY (GroupCode) REFERENCES usergroup (GroupCode)
);

CREATE TABLE users (
  UserCode VARCHAR(15) PRIMARY KEY,
  Password VARCHAR(45) NOT NULL,
  LastName VARCHAR(45) NOT NULL,
  FirstName VARCHAR(45) NOT NULL,
  MiddleName VARCHAR(45),
  GroupCode VARCHAR(15) NOT NULL,
  Confi TINYINT(1) DEFAULT 0,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATE NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATE,
  FOREIGN KEY (GroupCode) REFERENCES usergroup (GroupCode)
);

CREATE TABLE bank (
  BankCode VARCHAR(15) PRIMARY KEY,
  BankName VARCHAR(45) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE branch (
  BranchCode VARCHAR(15) PRIMARY KEY,
  BranchName VARCHAR(45) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE section (
  SectionCode VARCHAR(15) PRIMARY KEY,
  SectionName VARCHAR(45) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE department (
  DepartmentCode VARCHAR(15) PRIMARY KEY,
  DepartmentName VARCHAR(45) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE position (
  PositionCode VARCHAR(25) PRIMARY KEY,
  PositionName VARCHAR(45) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE area (
  AreaCode VARCHAR(25) PRIMARY KEY,
  AreaName VARCHAR(45) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE payrollgroup (
  PayrollGroupCode VARCHAR(25) PRIMARY KEY,
  PayrollGroupName VARCHAR(45) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE performancegroup (
  PerformanceGroupCode VARCHAR(15) PRIMARY KEY,
  PerformanceGroupName VARCHAR(45) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE leavetype (
  LeaveTypeCode VARCHAR(15) PRIMARY KEY,
  LeaveTypeName VARCHAR(45) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

-- In1 is the start of the shift, Out1 the lunch out, Out2 the end that overtime and undertime
-- are measured from; BreakTime is in hours.
CREATE TABLE shift (
  ShiftCode VARCHAR(15) PRIMARY KEY,
  ShiftName VARCHAR(45) NOT NULL,
  In1 TIME, Out1 TIME, Out2 TIME,
  BreakTime DOUBLE,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE shiftgroup (
  ShiftGroupCode VARCHAR(15) PRIMARY KEY,
  ShiftGroupName VARCHAR(45) NOT NULL,
  MonShift VARCHAR(15), TueShift VARCHAR(15), WedShift VARCHAR(15), ThuShift VARCHAR(15),
  FriShift VARCHAR(15), SatShift VARCHAR(15), SunShift VARCHAR(15),
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (MonShift) REFERENCES shift (ShiftCode), FOREIGN KEY (TueShift) REFERENCES shift (ShiftCode),
  FOREIGN KEY (WedShift) REFERENCES shift (ShiftCode), FOREIGN KEY (ThuShift) REFERENCES shift (ShiftCode),
  FOREIGN KEY (FriShift) REFERENCES shift (ShiftCode), FOREIGN KEY (SatShift) REFERENCES shift (ShiftCode),
  FOREIGN KEY (SunShift) REFERENCES shift (ShiftCode)
);

CREATE TABLE shiftgroupdetail (
  ShiftGroupDetailID INT AUTO_INCREMENT PRIMARY KEY,
  ShiftGroupCode VARCHAR(15) NOT NULL,
  FOREIGN KEY (ShiftGroupCode) REFERENCES shiftgroup (ShiftGroupCode)
);

-- Type: 'S' semi-monthly, 'W' weekly. Quincena: the period's number within its month.
CREATE TABLE period (
  PeriodID INT AUTO_INCREMENT PRIMARY KEY,
  YearMonth VARCHAR(7) NOT NULL,
  Quincena TINYINT NOT NULL,
  PeriodStart DATETIME NOT NULL,
  PeriodEnd DATETIME NOT NULL,
  Type CHAR(1),
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

-- The single settings row. Ratios are the share of a monthly amount taken in a period; PhilhealthContri
-- is the premium rate, PhilhealthFrom/To the floor and ceiling of its basis, PhilhealthBasis 'B' basic
-- salary or 'G' gross wages; Minimum is the day rate at or below which no tax is withheld.
CREATE TABLE settings (
  SettingsID INT AUTO_INCREMENT PRIMARY KEY,
  CurrentPeriod INT,
  SssRatio DOUBLE NOT NULL,
  PhilhealthBasis CHAR(1) NOT NULL,
  PhilhealthFrom DOUBLE NOT NULL,
  PhilhealthTo DOUBLE NOT NULL,
  PhilhealthContri DOUBLE NOT NULL,
  PhilhealthRatio DOUBLE NOT NULL,
  PagibigRatio DOUBLE NOT NULL,
  PagibigMax DOUBLE NOT NULL,
  Minimum DOUBLE NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (CurrentPeriod) REFERENCES period (PeriodID)
);

-- SSS brackets: the employee's share for monthly compensation from RangeFrom to RangeTo.
CREATE TABLE ssstable (
  SssTableID INT AUTO_INCREMENT PRIMARY KEY,
  RangeFrom DOUBLE NOT NULL,
  RangeTo DOUBLE NOT NULL,
  EmployeeContribution DOUBLE NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

-- Withholding tax brackets per table Type ('W' weekly, 'S' semi-monthly, 'M' monthly):
-- tax = BaseTax + (taxable - RangeFrom) * Rate for a taxable amount from RangeFrom to RangeTo.
CREATE TABLE taxtable (
  TaxTableID INT AUTO_INCREMENT PRIMARY KEY,
  Type CHAR(1) NOT NULL,
  RangeFrom DOUBLE NOT NULL,
  RangeTo DOUBLE NOT NULL,
  BaseTax DOUBLE NOT NULL,
  Rate DOUBLE NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE holiday (
  HolidayID INT AUTO_INCREMENT PRIMARY KEY,
  Date DATE NOT NULL,
  Description VARCHAR(100),
  Type VARCHAR(10) NOT NULL,
  AreaCode VARCHAR(25),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (AreaCode) REFERENCES area (AreaCode)
);

CREATE TABLE employeeimage (
  ImageID INT AUTO_INCREMENT PRIMARY KEY,
  Image LONGBLOB,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE employee (
  EmployeeCode VARCHAR(15) PRIMARY KEY,
  IDNo VARCHAR(15) NOT NULL,
  LastName VARCHAR(45) NOT NULL,
  FirstName VARCHAR(45) NOT NULL,
  MiddleName VARCHAR(45),
  ExtensionName VARCHAR(45),
  DateHired DATE,
  LevelCode VARCHAR(15),
  EmployeeStatus CHAR(1),
  ContactNo VARCHAR(255),
  BirthDate DATE,
  CivilStatus CHAR(1),
  ContactPersonName VARCHAR(255),
  ContactPersonRelationShip VARCHAR(255),
  ContactPersonAddress VARCHAR(255),
  ContactPersonContactNo VARCHAR(255),
  SssNo VARCHAR(255),
  PhilhealthNo VARCHAR(255),
  PagibigNo VARCHAR(255),
  Tin VARCHAR(255),
  WtaxStatus VARCHAR(3),
  PayType CHAR(1),
  BankCode VARCHAR(15),
  BankAccountNo VARCHAR(20),
  BankType VARCHAR(255),
  Status CHAR(1) NOT NULL,
  ShiftGroupCode VARCHAR(15),
  BranchCode VARCHAR(15),
  ShiftCode VARCHAR(15),
  Email VARCHAR(255),
  Salary DOUBLE,
  Sex CHAR(1),
  Allowance DOUBLE,
  Cola DOUBLE,
  DateSeparated DATE,
  EffectivityDate DATE,
  RegularizationDate DATE,
  MovementType CHAR(1),
  SectionCode VARCHAR(15),
  PositionCode VARCHAR(25),
  ImageID INT,
  DepartmentCode VARCHAR(15),
  PayrollGroupCode VARCHAR(25),
  AreaCode VARCHAR(25),
  Address VARCHAR(255),
  Remarks VARCHAR(255),
  ReasonForLeaving VARCHAR(255),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (BankCode) REFERENCES bank (BankCode),
  FOREIGN KEY (ShiftGroupCode) REFERENCES shiftgroup (ShiftGroupCode),
  FOREIGN KEY (BranchCode) REFERENCES branch (BranchCode),
  FOREIGN KEY (ShiftCode) REFERENCES shift (ShiftCode),
  FOREIGN KEY (SectionCode) REFERENCES section (SectionCode),
  FOREIGN KEY (PositionCode) REFERENCES position (PositionCode),
  FOREIGN KEY (ImageID) REFERENCES employeeimage (ImageID),
  FOREIGN KEY (DepartmentCode) REFERENCES department (DepartmentCode),
  FOREIGN KEY (PayrollGroupCode) REFERENCES payrollgroup (PayrollGroupCode),
  FOREIGN KEY (AreaCode) REFERENCES area (AreaCode)
);

CREATE TABLE companyusergroup (
  CompanyUsergroupID INT AUTO_INCREMENT PRIMARY KEY,
  UserCode VARCHAR(15) NOT NULL,
  SectionCode VARCHAR(15) NOT NULL,
  FOREIGN KEY (UserCode) REFERENCES users (UserCode),
  FOREIGN KEY (SectionCode) REFERENCES section (SectionCode)
);

CREATE TABLE userbranch (
  UserBranchID INT AUTO_INCREMENT PRIMARY KEY,
  UserCode VARCHAR(15) NOT NULL,
  BranchCode VARCHAR(15) NOT NULL,
  FOREIGN KEY (UserCode) REFERENCES users (UserCode),
  FOREIGN KEY (BranchCode) REFERENCES branch (BranchCode)
);

CREATE TABLE employeemovement (
  EmployeeMovementID INT AUTO_INCREMENT PRIMARY KEY,
  EmployeeCode VARCHAR(15) NOT NULL,
  BranchCode VARCHAR(15),
  LevelCode VARCHAR(15),
  PositionCode VARCHAR(25),
  DepartmentCode VARCHAR(15),
  SectionCode VARCHAR(15),
  Salary DOUBLE,
  EffectivityDate DATE,
  Type CHAR(1),
  Remarks VARCHAR(255),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (EmployeeCode) REFERENCES employee (EmployeeCode),
  FOREIGN KEY (BranchCode) REFERENCES branch (BranchCode),
  FOREIGN KEY (PositionCode) REFERENCES position (PositionCode),
  FOREIGN KEY (DepartmentCode) REFERENCES department (DepartmentCode),
  FOREIGN KEY (SectionCode) REFERENCES section (SectionCode)
);

CREATE TABLE employeememo (
  EmployeeMemoID INT AUTO_INCREMENT PRIMARY KEY,
  EmployeeCode VARCHAR(15) NOT NULL,
  Reason VARCHAR(255),
  DateFrom DATE NOT NULL,
  DateTo DATE NOT NULL,
  DateReturn DATE NOT NULL,
  ConsentedBy VARCHAR(255),
  CheckBy VARCHAR(255),
  Remarks VARCHAR(255),
  Remarks1 VARCHAR(255),
  ApprovedBy VARCHAR(15),
  ApprovedDate DATETIME,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (EmployeeCode) REFERENCES employee (EmployeeCode),
  FOREIGN KEY (ApprovedBy) REFERENCES users (UserCode)
);

CREATE TABLE loan (
  LoanID INT AUTO_INCREMENT PRIMARY KEY,
  EmployeeCode VARCHAR(15) NOT NULL,
  FOREIGN KEY (EmployeeCode) REFERENCES employee (EmployeeCode)
);

-- Employeeleave.Allocated is in days; used and available days are worked out from its leaves.
CREATE TABLE employeeleave (
  EmployeeLeaveID INT AUTO_INCREMENT PRIMARY KEY,
  EmployeeCode VARCHAR(15) NOT NULL,
  LeaveTypeCode VARCHAR(15),
  Allocated FLOAT,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (EmployeeCode) REFERENCES employee (EmployeeCode),
  FOREIGN KEY (LeaveTypeCode) REFERENCES leavetype (LeaveTypeCode)
);

-- Hours are the leave hours of each day from LeaveStart to LeaveEnd.
CREATE TABLE leaves (
  LeaveID INT AUTO_INCREMENT PRIMARY KEY,
  EmployeeLeaveID INT NOT NULL,
  LeaveStart DATE NOT NULL,
  LeaveEnd DATE NOT NULL,
  Hours DOUBLE NOT NULL,
  Paid TINYINT(1) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (EmployeeLeaveID) REFERENCES employeeleave (EmployeeLeaveID)
);

CREATE TABLE employeeshift (
  Date DATE NOT NULL,
  EmployeeCode VARCHAR(15) NOT NULL,
  ShiftCode VARCHAR(15) NOT NULL,
  Remarks VARCHAR(15),
  PRIMARY KEY (Date, EmployeeCode),
  FOREIGN KEY (EmployeeCode) REFERENCES employee (EmployeeCode),
  FOREIGN KEY (ShiftCode) REFERENCES shift (ShiftCode)
);

-- Raw clock punches: IDNo is the employee's ID number, Type "0" an in-punch, anything else an out-punch.
CREATE TABLE dtr (
  DtrID INT AUTO_INCREMENT PRIMARY KEY,
  IDNo VARCHAR(15) NOT NULL,
  Date DATETIME NOT NULL,
  Type VARCHAR(2) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  INDEX (IDNo, Date)
);

CREATE TABLE dtradjustment (
  DtrAdjustmentID INT AUTO_INCREMENT PRIMARY KEY,
  EmployeeCode VARCHAR(15) NOT NULL,
  PayrollDate DATE,
  In1 DATETIME, Out1 DATETIME, In2 DATETIME, Out2 DATETIME, In3 DATETIME, Out3 DATETIME,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (EmployeeCode) REFERENCES employee (EmployeeCode)
);

-- Type: 'L' loan, 'A' allowance, any other letter a salary adjustment.
CREATE TABLE adjustmenttype (
  AdjustmentTypeCode VARCHAR(15) PRIMARY KEY,
  Description VARCHAR(45) NOT NULL,
  Deduction TINYINT(1) NOT NULL,
  Taxable TINYINT(1) NOT NULL,
  Special TINYINT(1) NOT NULL,
  Type CHAR(1) NOT NULL,
  Monthly DOUBLE NOT NULL,
  Ratio DOUBLE NOT NULL,
  Weekly TINYINT(1),
  First DOUBLE, Second DOUBLE, Third DOUBLE, Fourth DOUBLE, Fifth DOUBLE,
  M_First DOUBLE, M_Second DOUBLE,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE employeeadjustment (
  EmployeeAdjustmentID INT AUTO_INCREMENT PRIMARY KEY,
  EmployeeCode VARCHAR(15) NOT NULL,
  AdjustmentTypeCode VARCHAR(15) NOT NULL,
  AdjustmentDate DATE NOT NULL,
  Remarks VARCHAR(15) NOT NULL,
  Amount DOUBLE NOT NULL,
  Monthly DOUBLE NOT NULL,
  Ratio DOUBLE NOT NULL,
  Paid DOUBLE NOT NULL,
  PeriodStart INT NOT NULL,
  Weekly TINYINT(1),
  First DOUBLE, Second DOUBLE, Third DOUBLE, Fourth DOUBLE, Fifth DOUBLE,
  FirstM DOUBLE, SecondM DOUBLE,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (EmployeeCode) REFERENCES employee (EmployeeCode),
  FOREIGN KEY (AdjustmentTypeCode) REFERENCES adjustmenttype (AdjustmentTypeCode),
  FOREIGN KEY (PeriodStart) REFERENCES period (PeriodID)
);

CREATE TABLE payroll (
  PayrollNo VARCHAR(15) PRIMARY KEY,
  DocumentDate DATETIME NOT NULL,
  EmployeeCode VARCHAR(15) NOT NULL,
  PeriodID INT NOT NULL,
  PreviousPayroll VARCHAR(15),
  RatePerDay DOUBLE NOT NULL,
  RatePerMonth DOUBLE,
  Regular DOUBLE NOT NULL, RegularWork DOUBLE NOT NULL, RegularOT DOUBLE NOT NULL,
  Rest DOUBLE NOT NULL, RestWork DOUBLE NOT NULL, RestOT DOUBLE NOT NULL,
  Legal DOUBLE NOT NULL, LegalWork DOUBLE NOT NULL, LegalOT DOUBLE NOT NULL,
  Special DOUBLE NOT NULL, SpecialWork DOUBLE NOT NULL, SpecialOT DOUBLE NOT NULL,
  RegularWorkNight DOUBLE NOT NULL, RegularOTNight DOUBLE NOT NULL,
  RestWorkNight DOUBLE NOT NULL, RestOTNight DOUBLE NOT NULL,
  LegalWorkNight DOUBLE NOT NULL, LegalOTNight DOUBLE NOT NULL,
  SpecialWorkNight DOUBLE NOT NULL, SpecialOTNight DOUBLE NOT NULL,
  SpecialRestWork DOUBLE NOT NULL, SpecialRestOT DOUBLE NOT NULL,
  Leaves DOUBLE NOT NULL, TotalWages DOUBLE NOT NULL,
  SSS DOUBLE NOT NULL, Philhealth DOUBLE NOT NULL, Pagibig DOUBLE NOT NULL,
  SSSEmp DOUBLE NOT NULL, PagibigEmp DOUBLE NOT NULL, PhilhealthEmp DOUBLE NOT NULL,
  Tax DOUBLE NOT NULL, Vale DOUBLE NOT NULL, Cola DOUBLE NOT NULL,
  Late DOUBLE NOT NULL, Overbreak DOUBLE NOT NULL, Undertime DOUBLE NOT NULL, Absent DOUBLE NOT NULL,
  NET DOUBLE NOT NULL,
  SssInclude TINYINT(1) NOT NULL, PhilhealthInclude TINYINT(1) NOT NULL,
  PagibigInclude TINYINT(1) NOT NULL, TaxInclude TINYINT(1) NOT NULL,
  PreparedBy VARCHAR(15) NOT NULL,
  ApprovedBy VARCHAR(15),
  ApprovedDate DATETIME,
  Status CHAR(1),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (EmployeeCode) REFERENCES employee (EmployeeCode),
  FOREIGN KEY (PeriodID) REFERENCES period (PeriodID),
  FOREIGN KEY (PreviousPayroll) REFERENCES payroll (PayrollNo),
  FOREIGN KEY (PreparedBy) REFERENCES users (UserCode),
  FOREIGN KEY (ApprovedBy) REFERENCES users (UserCode)
);

CREATE TABLE payrollhours (
  PayrollHoursID BIGINT AUTO_INCREMENT PRIMARY KEY,
  PayrollNo VARCHAR(15) NOT NULL,
  PayrollDate DATETIME NOT NULL,
  ShiftCode VARCHAR(15),
  LeaveID INT,
  In1 DATETIME, Out1 DATETIME, In2 DATETIME, Out2 DATETIME, In3 DATETIME, Out3 DATETIME,
  Total DOUBLE, OvertimeActual DOUBLE, OvertimeApproved DOUBLE, OvertimeApprovedEarly DOUBLE,
  Overbreak DOUBLE, Late DOUBLE, Undertime DOUBLE, Night DOUBLE,
  Legal TINYINT(1), Special TINYINT(1), Rest TINYINT(1), payLegal TINYINT(1),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (PayrollNo) REFERENCES payroll (PayrollNo),
  FOREIGN KEY (ShiftCode) REFERENCES shift (ShiftCode),
  FOREIGN KEY (LeaveID) REFERENCES leaves (LeaveID)
);

CREATE TABLE adjustment (
  AdjustmentID INT AUTO_INCREMENT PRIMARY KEY,
  EmployeeAdjustmentID INT NOT NULL,
  PayrollNo VARCHAR(15),
  Amount DOUBLE NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (EmployeeAdjustmentID) REFERENCES employeeadjustment (EmployeeAdjustmentID),
  FOREIGN KEY (PayrollNo) REFERENCES payroll (PayrollNo)
);

CREATE TABLE alphalist (
  AlphalistID INT AUTO_INCREMENT PRIMARY KEY,
  EmployeeCode VARCHAR(15) NOT NULL,
  PeriodStart INT NOT NULL,
  PeriodEnd INT NOT NULL,
  AdjustmentID INT NOT NULL,
  GrossIncome DOUBLE, DaysAbsent DOUBLE, FourteenthMonth DOUBLE, Deduction DOUBLE, Additional DOUBLE,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (EmployeeCode) REFERENCES employee (EmployeeCode),
  FOREIGN KEY (PeriodStart) REFERENCES period (PeriodID),
  FOREIGN KEY (PeriodEnd) REFERENCES period (PeriodID),
  FOREIGN KEY (AdjustmentID) REFERENCES adjustment (AdjustmentID)
);

-- First-start data: the program version, the number series the code names, the rest-day shift,
-- the administrators' group with every right, its admin user and the single settings row.
INSERT INTO system (Version, CreatedID, CreatedDate) VALUES ('1.00', 'admin', NOW());
INSERT INTO series (SeriesCode, SeriesName, LastNumber, Status, CreatedID, CreatedDate) VALUES
  ('E-', 'Employee', 0, 'A', 'admin', NOW()),
  ('PR-', 'Payroll', 0, 'A', 'admin', NOW());
INSERT INTO shift (ShiftCode, ShiftName, Status, CreatedID, CreatedDate) VALUES ('REST', 'Rest Day', 'A', 'admin', NOW());
INSERT INTO usergroup (GroupCode, GroupName, Status, CreatedID, CreatedDate) VALUES ('ADMIN', 'Administrators', 'A', 'admin', NOW());
INSERT INTO usergroupright (GroupCode, RightName)
  SELECT 'ADMIN', CONCAT(r, ' - View') FROM (
    SELECT 'User Account' r UNION SELECT 'Access Group' UNION SELECT 'Series' UNION SELECT 'Employee'
    UNION SELECT 'Bank' UNION SELECT 'Business Unit' UNION SELECT 'Company' UNION SELECT 'Department'
    UNION SELECT 'Home Base' UNION SELECT 'Payroll Group' UNION SELECT 'Position' UNION SELECT 'Incident Report'
    UNION SELECT '201 Reports' UNION SELECT 'Allowance' UNION SELECT 'Leaves' UNION SELECT 'Loan Entry'
    UNION SELECT 'Adjustment Type' UNION SELECT 'Leave Type' UNION SELECT 'Benefits Reports' UNION SELECT 'Log Upload'
    UNION SELECT 'Shift' UNION SELECT 'Shift Group' UNION SELECT 'Shift Updates' UNION SELECT 'Mass Log Update'
    UNION SELECT 'Timekeeping Reports' UNION SELECT 'Generate Payroll' UNION SELECT 'Payroll'
    UNION SELECT 'Salary Adjustment Entry' UNION SELECT 'Holiday' UNION SELECT 'Bank Transmittal'
    UNION SELECT 'Generate 13th Month' UNION SELECT 'Payroll Settings' UNION SELECT 'Period'
    UNION SELECT 'SSS' UNION SELECT 'Tax' UNION SELECT 'Payroll Reports') rights;
-- The password is stored hashed as entity.User writes it ("salt$key", PBKDF2); this one is admin123.
INSERT INTO users (UserCode, Password, LastName, FirstName, MiddleName, GroupCode, Confi, Status, CreatedID, CreatedDate)
  VALUES ('admin', 'LbVTr98spPRms66aJx8t6A$zOKWKquLPwNYusmSoXgBVQ', 'Administrator', 'System', '', 'ADMIN', 1, 'A', 'admin', CURDATE());
INSERT INTO settings (SssRatio, PhilhealthBasis, PhilhealthFrom, PhilhealthTo, PhilhealthContri, PhilhealthRatio,
  PagibigRatio, PagibigMax, Minimum, CreatedID, CreatedDate)
  VALUES (0.5, 'B', 10000, 100000, 0.05, 0.5, 0.5, 200, 645, 'admin', NOW());
