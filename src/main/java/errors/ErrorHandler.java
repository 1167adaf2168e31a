package errors;

import g7.ExecutionContext;

public class ErrorHandler extends ErrorHandlerBase{

	/**
	 * Selects how errors are handled; only the value 1 changes behaviour, and every other value
	 * falls back to the base handler.
	 */
	public final	int	mode;
	
	public ErrorHandler(	ExecutionContext	context,
					boolean				fail_on_error,
					int					m ){
		super( context, fail_on_error );
		
		mode	= m;
	}
	
	@Override
	public boolean
	handleError(
		Throwable		e ){
		
		int	m = mode;
		
		if ( m == 0 ){
			
			return( super.handleError( e ));
			
		}else if ( m == 1 ){
			
			// Mode 1 reports the error and returns true without consulting the base handler.
			ExceptionReporter.report( context, e );

			return( true );
			
		}else{
			
			return( super.handleError( e ));
		}
	}
}
