/*
 * Maps the one-letter payroll status codes A, C and N to the labels Approved, Cancelled and Draft
 * and back again, and offers those labels as a combo box model.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class PayrollStatusConverter  extends BaseConverter{
    
    BidiMap map = new DualHashBidiMap() ;

    public PayrollStatusConverter() {
        map.put('A' , "Approved") ; 
        map.put('C' ,  "Cancelled") ; 
        map.put('N' ,  "Draft") ; 
    }

    
    
    
    public Object convertForward(Object arg) {    
        
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }
        Object result = map.get(arg.toString().charAt(0)) ;
        if ( result == null) {
            return null; 
        }
        return result.toString() ;
    }

                
    public Object convertReverse(Object arg) {
        if ( arg == null) {
            return null; 
        }
        // The label must match exactly, case included: "Draft" gives 'N', while "draft" gives
        // null.
        Object result = map.getKey(arg.toString()) ; 
        if ( result == null) {
            return null; 
        } 
       
        return result.toString().charAt(0) ; 
    }

    @Override
            public ComboBoxModel getModel() {
                DefaultComboBoxModel model = new DefaultComboBoxModel()  ; 
                // Labels come out in the backing hash map's iteration order, which need not match
                // the order of the puts in the constructor.
                Object[] values = map.values().toArray() ;
                for (int i = 0; i < values.length; i++) {
                    model.addElement(values[i].toString());
                }
                return model; 
            }
    
}
