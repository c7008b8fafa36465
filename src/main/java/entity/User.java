/*
 * JPA entity for the users table, holding a login code, a password, name parts, a status, a confi
 * flag, a required Usergroup and the audit fields. A pre-persist and pre-update callback writes
 * passwords as salted PBKDF2 strings. passwordMatches tests a candidate by rehashing it with the
 * stored salt. The company and branch access lists are built from the CompanyUsergroup and
 * Userbranch links, with duplicates dropped. getSaveError validates the fields in a fixed order
 * and normalises the middle name before a save.
 */
package entity;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "users")
@XmlRootElement
public class User extends BaseEntity implements Serializable {

	/**
	 * mappedBy names the preparedBy field of Payroll as the owning side. With CascadeType.ALL,
	 * removing a user also removes the payrolls it prepared.
	 */
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "preparedBy")
	private List<Payroll> payrollList;
	/**
	 * TemporalType.DATE keeps only the calendar date, unlike the TIMESTAMP audit columns of Period
	 * and Shiftgroup.
	 */
	@Basic(optional = false)
	@Column(name = "CreatedDate", nullable = false)
	@Temporal(TemporalType.DATE)
	private Date createdDate;
	@Column(name = "UpdatedDate")
	@Temporal(TemporalType.DATE)
	private Date updatedDate;
	@Basic(optional = false)
	@Column(name = "Status", nullable = false)
	private char status;
	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "UserCode")
	private String userCode;
	@Basic(optional = false)
	@Column(name = "Password")
	private String password;
	@Basic(optional = false)
	@Column(name = "LastName")
	private String lastName;
	@Basic(optional = false)
	@Column(name = "FirstName")
	private String firstName;
	@Column(name = "MiddleName")
	private String middleName;
	@Basic(optional = false)
	@Column(name = "CreatedID")
	private String createdID;
	@Column(name = "UpdatedID")
	private String updatedID;
	/**
	 * optional=false declares that every user belongs to a Usergroup, so one must be set before
	 * the user is saved.
	 */
	@JoinColumn(name = "GroupCode")
	@ManyToOne(optional = false)
	private Usergroup groupCode;
	@Column(name = "Confi")
	private boolean confi;
	/**
	 * mappedBy names the UserCode field of CompanyUsergroup as the owning side. CascadeType.ALL
	 * carries saves and removals of the user to these rows.
	 */
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "UserCode")
	private List<CompanyUsergroup> companyUsergroupList;
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "UserCode")
	private List<Userbranch> userBranchList;


	/**
	 * Both link lists start empty so the getAccessable methods can iterate on a new user. status
	 * is set after create(), so it ends as 'A'.
	 */
	public User() {
		create();
		status = 'A';
		confi = false;
		companyUsergroupList = new ArrayList<>();
		userBranchList = new ArrayList<>();
	}

	public List<Userbranch> getUserBranchList() {
		return userBranchList;
	}

	public void setUserBranchList(List<Userbranch> userBranchList) {
		this.userBranchList = userBranchList;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		String oldUserCode = this.userCode;
		this.userCode = userCode;
		changeSupport.firePropertyChange("userCode", oldUserCode, userCode);
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		String oldPassword = this.password;
		this.password = password;
		changeSupport.firePropertyChange("password", oldPassword, password);
	}

	/**
	 * The password is stored as "salt$key": PBKDF2 with HMAC-SHA256 over 600,000 rounds, a random
	 * 16-byte salt and a 16-byte key, each in Base64 without padding, 45 characters in all. A
	 * password set in plain text is hashed when the row is written.
	 */
	private static final String HASHED = "[A-Za-z0-9+/]{22}\\$[A-Za-z0-9+/]{22}";

	/**
	 * JPA calls this before the entity is persisted and before an update is written. A value
	 * already in salt$key form is left alone, so an update never hashes the hash again. Any other
	 * non-null value gets a fresh 16-byte random salt.
	 */
	@PrePersist
	@PreUpdate
	private void hashPassword() {
		if (password != null && !password.matches(HASHED)) {
			byte[] salt = new byte[16];
			new SecureRandom().nextBytes(salt);
			password = hash(password, salt);
		}
	}

	/**
	 * Whether the text is this user's password. A password stored before passwords were hashed is
	 * compared as it stands.
	 */
	public boolean passwordMatches(String text) {
		// A null stored password yields false through text.equals(null). text itself must be
		// non-null on every path, since equals and toCharArray are both called on it.
		if (password == null || !password.matches(HASHED)) {
			return text.equals(password);
		}
		// The first 22 characters are the unpadded Base64 salt: 16 bytes make five 3-byte groups
		// (20 characters) plus one byte (2 characters). Rehashing the candidate with that salt
		// reproduces the whole stored string only when the password is the same.
		byte[] salt = Base64.getDecoder().decode(password.substring(0, 22));
		// MessageDigest.isEqual compares the two byte arrays in time that does not depend on where
		// they first differ.
		return MessageDigest.isEqual(password.getBytes(), hash(text, salt).getBytes());
	}

	/**
	 * Both callers pass 16 salt bytes. The 128-bit key length gives 16 key bytes, so each Base64
	 * part is 22 characters and the output matches HASHED.
	 */
	private static String hash(String text, byte[] salt) {
		try {
			byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
					.generateSecret(new PBEKeySpec(text.toCharArray(), salt, 600000, 128)).getEncoded();
			Base64.Encoder encoder = Base64.getEncoder().withoutPadding();
			return encoder.encodeToString(salt) + "$" + encoder.encodeToString(key);
		} catch (GeneralSecurityException ex) {
			// Wrapping the checked exception lets the callback and passwordMatches call this
			// without declaring GeneralSecurityException. A missing algorithm surfaces as an
			// IllegalStateException.
			throw new IllegalStateException(ex);
		}
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		String oldLastName = this.lastName;
		this.lastName = lastName;
		changeSupport.firePropertyChange("lastName", oldLastName, lastName);
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		String oldFirstName = this.firstName;
		this.firstName = firstName;
		changeSupport.firePropertyChange("firstName", oldFirstName, firstName);
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		String oldMiddleName = this.middleName;
		this.middleName = middleName;
		changeSupport.firePropertyChange("middleName", oldMiddleName, middleName);
	}

	public Usergroup getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(Usergroup groupCode) {
		Usergroup oldGroupCode = this.groupCode;
		this.groupCode = groupCode;
		changeSupport.firePropertyChange("groupCode", oldGroupCode, groupCode);
	}

	public boolean isConfi() {
		return confi;
	}

	public void setConfi(boolean confi) {
		boolean oldConfi = this.confi;
		this.confi = confi;
		changeSupport.firePropertyChange("confi", oldConfi, confi);
	}

	public char getStatus() {
		return status;
	}

	public void setStatus(char status) {
		char oldStatus = this.status;
		this.status = status;
		changeSupport.firePropertyChange("status", oldStatus, status);
	}

	@Override
	public String getCreatedID() {
		return createdID;
	}

	@Override
	public void setCreatedID(String createdID) {
		String oldCreatedID = this.createdID;
		this.createdID = createdID;
		changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
	}

	@Override
	public String getUpdatedID() {
		return updatedID;
	}

	@Override
	public void setUpdatedID(String updatedID) {
		String oldUpdatedID = this.updatedID;
		this.updatedID = updatedID;
		changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
	}

	/**
	 * Collects each linked Section once, in first-seen order, using Section.equals through
	 * contains. For example, three links to sections A, A and B yield [A, B].
	 */
	public List<Section> getAccessableCompanies() {

		List<Section> sectionList = new ArrayList<Section>();

		for (CompanyUsergroup ug : companyUsergroupList) {
			if (!sectionList.contains(ug.getSectionCode())) {
				sectionList.add(ug.getSectionCode());
			}
		}

		return sectionList;
	}
	
	/**
	 * Applies the same de-duplication to userBranchList and returns each Branch once, in the order
	 * first met.
	 */
	public List<Branch> getAccessableBranches() {

		List<Branch> branchList = new ArrayList<Branch>();

		for (Userbranch userBranch : userBranchList) {
			if (!branchList.contains(userBranch.getBranchCode())) {
				branchList.add(userBranch.getBranchCode());
			}
		}

		return branchList;
	}

	/**
	 * Like getAccessableCompanies, but collects the section codes, so duplicates are detected by
	 * String equality.
	 */
	public List<String> getAccessableCompaniesString() {

		List<String> sectionList = new ArrayList<String>();

		for (CompanyUsergroup ug : companyUsergroupList) {
			if (!sectionList.contains(ug.getSectionCode().getSectionCode())) {
				sectionList.add(ug.getSectionCode().getSectionCode());
			}
		}

		return sectionList;
	}
	
	public List<String> getAccessableBranchesString() {

		List<String> branchList = new ArrayList<String>();

		for (Userbranch userBranch : userBranchList) {
			if (!branchList.contains(userBranch.getBranchCode().getBranchCode())) {
				branchList.add(userBranch.getBranchCode().getBranchCode());
			}
		}

		return branchList;
	}

	public List<CompanyUsergroup> getCompanyUsergroupList() {
		return companyUsergroupList;
	}

	public void setCompanyUsergroupList(List<CompanyUsergroup> companyUsergroupList) {
		this.companyUsergroupList = companyUsergroupList;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Hash and equality both use userCode alone.
		hash += (userCode != null ? userCode.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof User)) {
			return false;
		}
		User other = (User) object;
		if ((this.userCode == null && other.userCode != null) || (this.userCode != null && !this.userCode.equals(other.userCode))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// middleName is concatenated as it is, so a null one prints as the text null. With last
		// name X, first name Y and middle name Z. the result is X, Y Z.
		return lastName + ", " + firstName + " " + middleName;
	}

	@Override
	public Object getPrimarykey() {
		return this.userCode;
	}

	/**
	 * Checks run in order and stop at the first failure. The null or empty check on the password
	 * must come before the length check. For example, "abcde" (5 characters) fails, and "abcdef"
	 * passes. The length is that of a password typed in plain text; a stored one is hashed.
	 */
	@Override
	public String getSaveError() {
		if (userCode == null || userCode.isEmpty()) {
			return this.msgValueRequired("User ID");
		}
		if (password == null || password.isEmpty()) {
			return this.msgValueRequired("Password");
		}
		if (password.length() < 6) {
			return this.msgStringMustBeAtLeast("Password", "6");
		}
		if (lastName == null || lastName.isEmpty()) {
			return this.msgValueRequired("Last Name");
		}
		if (firstName == null || firstName.isEmpty()) {
			return this.msgValueRequired("First Name");
		}

		// Null becomes an empty string first, so the length check below cannot fail on null. A
		// single-letter middle name becomes an initial, for example J becomes J., and both changes
		// fire property changes through the setter.
		if (middleName == null) {
			setMiddleName("");
		}
		if (middleName.length() == 1) {
			setMiddleName(middleName + ".");
		}

		return this.msgNoError();
	}

	@Override
	public Date getCreatedDate() {
		return createdDate;
	}

	@Override
	public void setCreatedDate(Date createdDate) {
		// Unlike the other setters, the two date setters assign without notifying listeners.
		this.createdDate = createdDate;
	}

	@Override
	public Date getUpdatedDate() {
		return updatedDate;
	}

	@Override
	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public List<Payroll> getPayrollList() {
		return payrollList;
	}

	public void setPayrollList(List<Payroll> payrollList) {
		this.payrollList = payrollList;
	}
}
