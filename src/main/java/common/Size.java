package common;

/** An immutable data class storing the height and width of an object. */
public final class Size {
  private int width;
  private int height;

  public Size(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * Checks whether two {@link Size} objects are equal.
   *
   * @param o The object to check equality of this object with the given object
   * @return Whether the two {@link Size} objects are equal
   */
  @Override
  public boolean equals(Object o) {
    if (o instanceof Size) {
      Size size = (Size) o;
      // Equal only when both dimensions match, which is consistent with hashCode.
      return this.width == size.width && this.height == size.height;
    }
    return false;
  }

  /**
   * Gets the height of this {@link Size} object.
   *
   * @return height
   */
  public int getHeight() {
    return height;
  }

  /**
   * Gets the width of this {@link Size} object.
   *
   * @return width
   */
  public int getWidth() {
    return width;
  }

  /**
   * Gets a hash code for this Size object.
   *
   * @return a hash code
   */
  @Override
  public int hashCode() {
    // Example: 2x3 gives 2 * 32713 + 3 = 65429.
    return width * 32713 + height;
  }

  /**
   * Gets a string representation for this Size object.
   *
   * @return a string representation of this Size
   */
  @Override
  public String toString() {
    // Example: width 2, height 3 gives "2x3".
    return width + "x" + height;
  }
}
