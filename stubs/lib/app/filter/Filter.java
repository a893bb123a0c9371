package app.filter;

/** Part of the photo-picker stand-in (see unnamed.PickerBuilder): a rule that turns picks away; none is set. */
public interface Filter {
}
