package app.status;

/**
 * Adds nothing to its parent; it exists only as a separate type.
 */
public class i extends c.d.b.c.h.b_2 {
}
