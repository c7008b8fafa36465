package form.transaction;

import form.BaseForm;

/**
 * Base of the transaction forms, which load and process records of a period or an employee.
 * Everything it needs lives in BaseForm.
 */
public class BaseTransaction extends BaseForm {
}
