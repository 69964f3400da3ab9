/*
 * Pairs one Target with one Source as an Element; both references are final, and nulls are not
 * rejected.
 */
package app.lib.core.model;

public final class TargetSourcePair implements Element {
  public final Target target;
  public final Source source;
  public TargetSourcePair(Target target, Source source) {
    this.target = target;
    this.source = source;
  }
}
