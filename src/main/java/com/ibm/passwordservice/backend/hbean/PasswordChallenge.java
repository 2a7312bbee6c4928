package com.ibm.passwordservice.backend.hbean;

import com.engiweb.pm.entity.Bean;
import com.ibm.localizationservice.backend.hbean.Localization;

import java.io.Serializable;

public class PasswordChallenge extends Bean implements Serializable {

	private static final long serialVersionUID = 2861406913728465231L;

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Vendorco" +
        "\n5725-T18" +
        "\n(C)Copyright Vendorco Inc. 2014-2016." +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Vendorco Inc.\n\n";

    // Fields
    private PasswordCfg passwordCfg;
    private Localization localization;

    /** default constructor */
    public PasswordChallenge() {}

	// Property accessors

    public PasswordCfg getPasswordCfg() {
        return this.passwordCfg;
    }

    public void setPasswordCfg( PasswordCfg passwordCfg ) {
        this.passwordCfg = passwordCfg;
    }

    public Localization getLocalization() {
        return this.localization;
    }

    public void setLocalization( Localization localization ) {
        this.localization = localization;
    }

    @Override
    public Serializable getKey() {
      if(this.id < 1) return null;
      return this.id;
    }

}
