/*
 * Persistent record linking one account's PasswordManagement to one PasswordChallenge and holding
 * the answer in the form the DAO stores it. UserCfgPasswordServiceDAO writes these records and
 * also uses partly filled instances as search and delete criteria.
 */
package com.ibm.passwordservice.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

public class PasswordServiceResponse extends Bean implements Serializable {

	private static final long serialVersionUID = -2241189234953702175L;
	public static final String COPYRIGHT =
        "Licensed Materials - Property of Vendorco" +
        "\n5725-T18" +
        "\n(C)Copyright Vendorco Inc. 2014-2016." +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Vendorco Inc.\n\n";

    private PasswordChallenge passwordChallenge;
    /**
     * On its own this owner serves as the DAO's criterion both for finding all of an account's
     * answers and for deleting them.
     */
    private PasswordManagement passwordManagement;
    /**
     * Holds the stored answer; saveUserAnswers writes the SHA-256 hash of the lower-cased text for
     * edited answers.
     */
    private String response;

    /** default constructor */
    public PasswordServiceResponse() {
    }


    public PasswordChallenge getPasswordChallenge() {
        return this.passwordChallenge;
    }

    public void setPasswordChallenge(PasswordChallenge passwordChallenge) {
        this.passwordChallenge = passwordChallenge;
    }

    public PasswordManagement getPasswordManagement() {
        return this.passwordManagement;
    }

    public void setPasswordManagement(PasswordManagement passwordManagement) {
        this.passwordManagement = passwordManagement;
    }

    public String getResponse() {
        return this.response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * An id below 1 means the record has no id yet, so the key is null; otherwise the id itself is
     * the key.
     */
    @Override
    public Serializable getKey() {
      if(this.id < 1) return null;
      return this.id;
    }



}
