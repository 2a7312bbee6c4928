package com.ibm.passwordservice.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

public class PwdPolicy extends Bean implements Serializable {

	private static final long serialVersionUID = -3013581964539263470L;

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Vendorco" +
        "\n5725-T18" +
        "\n(C)Copyright Vendorco Inc. 2014-2016." +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Vendorco Inc.\n\n";

    // Fields
    private String name;
    private String description;
    private Long isPwdSync;

    /** default constructor */
    public PwdPolicy() {}

	// Property accessors

    public String getName() {
        return this.name;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription( String description ) {
        this.description = description;
    }

    public Long getIsPwdSync() {
        return this.isPwdSync;
    }

    public void setIsPwdSync( Long isPwdSync ) {
        this.isPwdSync = isPwdSync;
    }

    @Override
    public Serializable getKey() {
      if(this.id < 1) return null;
      return this.id;
    }

}
