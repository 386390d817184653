package app.status;

/**
 * Adds nothing to its parent; it exists only as a separate type.
 */
public class h extends c.d.b.c.h.a.a_2 {
}
