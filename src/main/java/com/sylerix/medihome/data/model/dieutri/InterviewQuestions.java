package com.sylerix.medihome.data.model.dieutri;

import java.io.Serializable;

/**
 * Gson model of a question of an interview group; nothing of it is read.
 */
public class InterviewQuestions implements Serializable {
}
