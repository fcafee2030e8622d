package com.neusoft.gopayjy.insurance.data;

/**
 * How an insured person relates to the account. The server sends the relation as the constant's
 * ordinal in decimal ("0" = self), so the order of the constants is part of the contract.
 */
public enum PersonRelation {
    self, spouse, parent, child, other
}
