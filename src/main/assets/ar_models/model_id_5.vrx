placeholder model for the renderer stand-in
