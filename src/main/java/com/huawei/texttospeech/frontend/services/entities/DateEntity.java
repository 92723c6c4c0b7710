package com.huawei.texttospeech.frontend.services.entities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DateEntity implements Entity<List<Integer>> {
  public static final int DATE_PARTS_SIZE = 3;

  public static final int DEFAULT_VALIDATION_DAY = 1;
  public static final int DEFAULT_VALIDATION_YEAR = 2020;

  public DateEntity(Integer day, Integer month, Integer year) {
    // The list starts empty with capacity DATE_PARTS_SIZE, so the adds must run in DAY, MONTH,
    // YEAR order; add at index 2 before index 1 exists would throw IndexOutOfBoundsException.
    date = new ArrayList<>(DATE_PARTS_SIZE);
    date.add(DateComponent.DAY.value, day);
    date.add(DateComponent.MONTH.value, month);
    date.add(DateComponent.YEAR.value, year);
  }

  public static DateEntity from(int day, int month, int year) {
    return new DateEntity(day, month, year);
  }

  public static DateEntity fromYear(int year) {
    // The cast picks this constructor over from(int, int, int), which would unbox null and throw.
    return new DateEntity((Integer) null, null, year);
  }

  public static DateEntity fromMonthAndYear(int month, int year) {
    return new DateEntity(null, month, year);
  }

  public static DateEntity fromDayAndMonth(int day, int month) {
    return new DateEntity(day, month, null);
  }

  /*
   * Note that all three date components are allowed to have null-values,
   * but their combination should have a particular meaning.
   * E.g. (day != null && month != null && year != null) should represent a full date
   * to make our entity semantically complete
   * In the main constructor no validation is performed at the moment
   */
  public ArrayList<Integer> date;

  /**
   * Each value is the index of that component in the date list.
   */
  public enum DateComponent {
    DAY(0),
    MONTH(1),
    YEAR(2);
    public final int value;

    DateComponent(int order) {
      this.value = order;
    }
  }

  @Override
  public List<Integer> getValue() {
    // Callers get a read-only view, but changes made through the public date field still show
    // through it.
    return Collections.unmodifiableList(date);
  }

  public Integer getYear() {
    return date.get(DateComponent.YEAR.value);
  }

  public Integer getMonth() {
    return date.get(DateComponent.MONTH.value);
  }

  public Integer getDay() {
    return date.get(DateComponent.DAY.value);
  }
}
