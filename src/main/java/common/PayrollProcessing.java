package common;

import entity.Payroll;
import entity.Payrollhours;

import java.util.List;

import javax.persistence.EntityManager;

// Placeholder until issue [E] writes the payroll generation steps.
public class PayrollProcessing {

    public void generateHours(Payroll payroll, EntityManager entityManager, List<Payrollhours> payrollhoursList) {
    }

    public void loadLeaves(Payroll payroll, EntityManager entityManager, List<Payrollhours> payrollhoursList) {
    }

    public void loadDTR(Payroll payroll, EntityManager entityManager, List<Payrollhours> payrollhoursList) {
    }

    public void loadLoans(Payroll payroll, EntityManager entityManager) {
    }

    public void loadAdjustments(Payroll payroll, EntityManager entityManager) {
    }

    public void loadAllowances(Payroll payroll, EntityManager entityManager) {
    }
}
