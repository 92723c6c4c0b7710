package com.huawei.texttospeech.frontend.services.entities.numbersequence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonNumberSequenceEntity implements NumberSequenceEntity {
  /**
   * Both groups are optional, so this pattern also matches the empty string and find() succeeds
   * even on non-digit input.
   */
  public static final Pattern ZERO_PATTERN = Pattern.compile("((0+)?)((\\d+)?)");

  public static final Pattern DIGIT_PATTERN = Pattern.compile("(\\d+)");
  public static final int FIRST_GROUP = 1;
  public static final int ZERO_GROUP = 1;
  public static final int NUMBER_GROUP = 3;

  public List<Long> numberSequence;

  /** Constructor. */
  public CommonNumberSequenceEntity(List<Long> numberSequence) {
    this.numberSequence = Objects.requireNonNull(numberSequence,
        "numberSequence parameter should be non-null");
  }

  /**
   * Extracts numbers from the start of a string of digits.
   * Leading zeros are extracted one by one, followed optionally by one number
   * made of the remaining digits.
   * @param string A string of digits
   * @return a list of long integers, or an empty list if no such numbers exist
   */
  public static List<Long> collectNumbersFromString(String string) {
    // find() is not anchored, so digits after a non-digit start can still be matched; input of
    // digits only is assumed.
    Matcher m = ZERO_PATTERN.matcher(string);

    List<Long> numbers = new ArrayList<>();

    // matches ((0+)?)((\d+)?)
    // group 1 takes all leading zeros:
    // 0, 00, 000, 0000,
    // group 3 takes the remaining digits, if any.
    // Examples:
    // 000000 => 0, 0, 0, 0, 0, 0
    // 0000001 => 0, 0, 0, 0, 0, 0, 1
    if (m.find()) {
      // FIRST_GROUP equals ZERO_GROUP (1), the leading-zero group.
      String zeroGroup = m.group(FIRST_GROUP);
      String numberGroup = m.group(NUMBER_GROUP);

      if (zeroGroup != null && !zeroGroup.isEmpty()) {
        // Each leading zero becomes its own 0, so "007" yields 0, 0, 7.
        for (char zero : zeroGroup.toCharArray()) {
          numbers.add(Long.parseLong(String.valueOf(zero)));
        }
      }

      // If a number group is present, add it to the entity
      if (numberGroup != null && !numberGroup.isEmpty()) {
        // Long.parseLong throws NumberFormatException for digit runs past Long.MAX_VALUE, about 19
        // digits.
        numbers.add(Long.parseLong(numberGroup));
      }

      return numbers;
    }
    return new ArrayList<>();
  }

  public static CommonNumberSequenceEntity createEntityFromStringSequence(
      List<String> stringCounts) {
    Objects.requireNonNull(stringCounts);

    List<Long> digitCounts = new ArrayList<>();

    // Numbers from all chunks are concatenated in order, so ["01", "20"] yields 0, 1, 20.
    for (String string : stringCounts) {
      digitCounts.addAll(collectNumbersFromString(string));
    }

    return new CommonNumberSequenceEntity(digitCounts);
  }


  /** Create a CommonNumberSequenceEntity by splitting a string in chunks
   * according to the specification.
   * @param string A string of digits that should be split into numbers
   * @param chunkSizes Desired size of cut-out chunks.
   *        Stop at the last value in the list or when the string is exhausted,
   *        whichever is encountered first.
   * @param maxSize If the input string is not longer than maxSize,
   *        ignore chunkSizes and just use the whole string.
   * @return CommonNumberSequenceEntity
   */
  public static CommonNumberSequenceEntity createEntityFromString(String string,
      List<Integer> chunkSizes, int maxSize) {
    Objects.requireNonNull(string, "numString parameter should be non-null");

    List<String> stringCounts = new ArrayList<>();
    // Handle the case of short strings
    if (string.length() <= maxSize) {
      stringCounts.add(string);
      return createEntityFromStringSequence(stringCounts);
    }

    int currentIndex = 0;
    boolean breakCondition = false;
    for (int index = 0; index < chunkSizes.size(); index++) {
      int chunkSize = chunkSizes.get(index);

      // The last chunk is clipped to what remains. For "1234567" with sizes [3, 3, 3] the chunks
      // are "123", "456", "7".
      if (currentIndex + chunkSize >= string.length()) {
        breakCondition = true;
        chunkSize = string.length() - currentIndex;
      }
      // Never exceed max index
      stringCounts.add(string.substring(currentIndex, currentIndex + chunkSize));


      currentIndex = currentIndex + chunkSize;

      if (breakCondition) {
        break;
      }
    }

    // Chunk sizes whose sum is shorter than the string are rejected, so no digits are silently
    // dropped.
    if (currentIndex < string.length()) {
      throw new IllegalArgumentException("The sum of chunk sizes in the input iterator"
          + "does not cover the whole input string.");
    }

    return createEntityFromStringSequence(stringCounts);
  }

  public static CommonNumberSequenceEntity createEntityFromString(String string,
      List<Integer> chunkSizes) {
    return createEntityFromString(string, chunkSizes, -1);
  }


  /**
   * Split a string into chunks of desired size and generate a CommonNumberSequenceEntity.
   * A leftover predecessor-chunk is either at the head or the tail of the sequence.
   * @param string String to be turned into CommonNumberSequenceEntity
   * @param chunkSize Split into chunks of this size
   * @param where Where to put an extra non-chunk number if present
   * @param maxSize If source string is not longer than this size - ignore chunking and
   *        create from the whole string
   * @return CommonNumberSequenceEntity
   */
  public static CommonNumberSequenceEntity createEntityFromString(String string,
      int chunkSize, EndOrBeginning where, int maxSize) {
    Objects.requireNonNull(string, "numString parameter should be non-null");

    // Handle for short strings: just generate an entity with a single count
    if (string.length() <= maxSize) {
      List<String> stringCounts = new ArrayList<>();
      stringCounts.add(string);
      return createEntityFromStringSequence(stringCounts);
    }

    // Example: length 7, chunkSize 3 gives 2 full parts plus a remainder of 1, so 3 parts;
    // BEGINNING gives sizes [1, 3, 3] and END gives [3, 3, 1]. chunkSize 0 throws
    // ArithmeticException.
    int partsCount = string.length() / chunkSize;
    int predecessor = string.length() % chunkSize;

    if (predecessor > 0) {
      partsCount++;
    }

    List<Integer> countSize = new ArrayList<>(partsCount);

    for (int index = 0; index < partsCount; index++) {
      countSize.add(chunkSize);
    }

    if (predecessor > 0) {
      switch (where) {
        case BEGINNING:
          countSize.set(0, predecessor);
          break;
        case END:
          countSize.set(countSize.size() - 1, predecessor);
          break;
        default:
          // Reached only if EndOrBeginning gains a constant; a null where throws
          // NullPointerException at the switch.
          throw new IllegalArgumentException("Unknown remainder replacement");
      }
    }
    // The sizes sum exactly to the length, so the covering check in the list overload always
    // passes.
    return createEntityFromString(string, countSize);
  }

  public static CommonNumberSequenceEntity createEntityFromString(String string,
      int chunkSize, EndOrBeginning where) {
    return createEntityFromString(string, chunkSize, where, -1);
  }

  /**
   * Takes a string of alphanumeric characters and return a string consisting
   * of digit characters in the same order.
   * @param string A string of alphanumeric characters (input)
   * @return A string of digits only. Maybe an empty string
   */
  public static String extractNumericSubstringFromString(String string) {
    Objects.requireNonNull(string, "input should not be null");

    StringBuilder substring = new StringBuilder();
    // Runs of digits are joined with no separator, so "a1b23" gives "123".
    Matcher matcher = DIGIT_PATTERN.matcher(string);

    while (matcher.find()) {
      substring.append(matcher.group(FIRST_GROUP));
    }
    return substring.toString();
  }

  @Override
  public List<Long> getValue() {
    return Collections.unmodifiableList(numberSequence);
  }

}
