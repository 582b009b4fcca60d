package prilaVo;

/**
 * Thrown by NetHander when the platform server answers with a failure.
 */
public class PrilaVoException extends Exception {
	public PrilaVoException(String message) {
		super(message);
	}
}
