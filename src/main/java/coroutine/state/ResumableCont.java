package coroutine.state;

import e70.f_2;

public interface ResumableCont<R> {
    boolean tryResume(Object resumeValue, Object idempotent);

    f_2 getContext();
}
