package pdf.com.poqop.document.events;

import java.lang.reflect.Method;

/**
 * An Event that hands itself only to listeners of the type its dispatchSafely takes.
 */
public abstract class SafeEvent<T> implements Event<T> {

	private final Class<?> listenerType;

	protected SafeEvent() {
		Class<?> type = Object.class;
		for (Method m : getClass().getMethods()) {
			if (m.getName().equals("dispatchSafely") && !m.isBridge() && m.getParameterTypes().length == 1) {
				type = m.getParameterTypes()[0];
			}
		}
		listenerType = type;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void dispatchOn(Object listener) {
		if (listenerType.isInstance(listener)) {
			dispatchSafely((T) listener);
		}
	}

	public abstract void dispatchSafely(T listener);
}
