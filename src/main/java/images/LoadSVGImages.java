package images;

/**
 * The graph nodes' SVG images stand beside this class.
 */
public class LoadSVGImages {
}
