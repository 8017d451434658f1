/*
 * Plain record for one user node under users_b_yct; the public field names are the database keys
 * that Firebase reads and writes.
 */
package com.syratix.nhpccivilengineeringpbapp.model;

public class User {
    public String user_id, phone, name, email, login_type, address, city, state, pincode, photo, date,
            ebook_status, hardbook_status, amount, payment_id;

    /**
     * Firebase's getValue(User.class) needs this no-argument constructor to build the object
     * before it fills the fields.
     */
    public User() {
    }

    /**
     * The arguments follow the field order and are all strings; MainActivity reads an ebook_status
     * of "1" as paid.
     */
    public User(String user_id, String phone, String name, String email, String login_type, String address,
                String city, String state, String pincode, String photo, String date, String ebook_status,
                String hardbook_status, String amount, String payment_id) {
        this.user_id = user_id;
        this.phone = phone;
        this.name = name;
        this.email = email;
        this.login_type = login_type;
        this.address = address;
        this.city = city;
        this.state = state;
        this.pincode = pincode;
        this.photo = photo;
        this.date = date;
        this.ebook_status = ebook_status;
        this.hardbook_status = hardbook_status;
        this.amount = amount;
        this.payment_id = payment_id;
    }
}
