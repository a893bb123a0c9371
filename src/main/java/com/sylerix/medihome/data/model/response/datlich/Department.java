package com.sylerix.medihome.data.model.response.datlich;

import java.io.Serializable;

/**
 * Gson model of a doctor's department; nothing of it is read.
 */
public class Department implements Serializable {
}
