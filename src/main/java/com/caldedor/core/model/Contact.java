/*
 * Mutable contact record holding a name, email, phone, title and Address, each readable and
 * writable.
 */
package com.caldedor.core.model;

public interface Contact {

    String getName();

    void setName(String name);

    String getEmail();

    void setEmail(String email);

    String getPhone();

    void setPhone(String phone);

    String getTitle();

    void setTitle(String title);

    Address getAddress();

    void setAddress(Address address);
}
