package com.renrira.ssms.model;

/**
 * The fee figures that a fee layout can show, named as the settings' fee_options name them.
 */
public enum FeeOption {
    total_fee, paid_fee, opening_balance_fee, next_installment, balance_fee;

    /**
     * The option of this type, or null for a type that the app does not know.
     */
    public static FeeOption getFeeOption(String type) {
        for (FeeOption feeOption : values()) {
            if (feeOption.name().equals(type)) {
                return feeOption;
            }
        }
        return null;
    }
}
