/*
 * Friend adds no members; it reuses Person's fields, JSON names and serialization.
 */
package com.mirero.ChenHuiWan.chat.model;

import java.io.Serializable;

public class Friend extends Person implements Serializable{
}
