package com.ibm.passwordservice.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

public class TmpCodOperation extends Bean implements Serializable {

	private static final long serialVersionUID = 7718264402217360118L;

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Vendorco" +
        "\n5725-T18" +
        "\n(C)Copyright Vendorco Inc. 2014-2016." +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Vendorco Inc.\n\n";

    // Fields
    private String code;

    /** default constructor */
    public TmpCodOperation() {}

	// Property accessors

    public String getCode() {
        return this.code;
    }

    public void setCode( String code ) {
        this.code = code;
    }

    @Override
    public Serializable getKey() {
      if(this.id < 1) return null;
      return this.id;
    }

}
